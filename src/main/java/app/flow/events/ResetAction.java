/*
 * Action that carries a LoadAction in one public final field.
 */
package app.flow.events;

public final class ResetAction implements Action {
    public final LoadAction load;

    public ResetAction(LoadAction loadAction) {
        this.load = loadAction;
    }
}
