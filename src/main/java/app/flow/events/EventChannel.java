package app.flow.events;

import P6.u_2;

import p6.n_2;

/**
 * Sends actions to collectors through the events flow.
 */
public final class EventChannel {
    public final u_2 events = new u_2(0, 16, 2);

    /**
     * Passes the suspend marker back up unchanged so the caller can suspend, and otherwise returns
     * n_2.a.
     */
    public final Object emit(Action action, v6.c_2 continuation) {
        Object result = events.a(action, continuation);
        if (result == u6.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return n_2.a;
    }

    /**
     * Emits without suspending; the result of q is ignored.
     */
    public final void tryEmit(Action action) {
        this.events.q(action);
    }
}
