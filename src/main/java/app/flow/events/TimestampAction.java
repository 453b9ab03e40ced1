/*
 * FlowAction holding one long timestamp, fixed at construction.
 */
package app.flow.events;

public final class TimestampAction implements FlowAction {
    public final long timestamp;

    public TimestampAction(long timestamp) {
        this.timestamp = timestamp;
    }
}
