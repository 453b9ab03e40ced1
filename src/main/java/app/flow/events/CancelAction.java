/*
 * Action that carries a ClearAction in one public final field.
 */
package app.flow.events;

public final class CancelAction implements Action {
    public final ClearAction clear;

    public CancelAction(ClearAction clearAction) {
        this.clear = clearAction;
    }
}
