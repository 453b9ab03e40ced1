/*
 * FlowAction holding one TimestampAction, the same shape as ActionWrapper but a separate type.
 */
package app.flow.events;

public final class WrappedAction implements FlowAction {
    public final TimestampAction wrapped;

    public WrappedAction(TimestampAction timestampAction) {
        this.wrapped = timestampAction;
    }
}
