/*
 * Action that carries a RefreshAction in one public final field.
 */
package app.flow.events;

public final class ReloadAction implements Action {
    public final RefreshAction refresh;

    public ReloadAction(RefreshAction refreshAction) {
        this.refresh = refreshAction;
    }
}
