/*
 * Member-less sub-interface of Action, implemented by TimestampAction, WrappedAction and
 * ActionWrapper.
 */
package app.flow.events;

public interface FlowAction extends Action {
}
