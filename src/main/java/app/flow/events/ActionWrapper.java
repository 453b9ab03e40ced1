/*
 * Holds a single TimestampAction in a public final field, typed as a FlowAction.
 */
package app.flow.events;

public final class ActionWrapper implements FlowAction {
    public final TimestampAction wrapped;

    public ActionWrapper(TimestampAction timestampAction) {
        this.wrapped = timestampAction;
    }
}
