/*
 * Action that carries a RefreshAction, the same shape as ReloadAction but a separate type.
 */
package app.flow.events;

public final class RetryAction implements Action {
    public final RefreshAction refresh;

    public RetryAction(RefreshAction refreshAction) {
        this.refresh = refreshAction;
    }
}
