package app.flow.events;

import kotlinx.coroutines.flow.MutableSharedFlow;

import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Sends actions to collectors through the events flow.
 */
public final class EventChannel {
    public final MutableSharedFlow events = SharedFlowKt.MutableSharedFlow(0, 16, kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST);

    /**
     * Passes the suspend marker back up unchanged so the caller can suspend, and otherwise returns
     * Unit.
     */
    public final Object emit(Action action, kotlin.coroutines.Continuation continuation) {
        Object result = events.emit(action, continuation);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Emits without suspending; the result of tryEmit is ignored.
     */
    public final void tryEmit(Action action) {
        this.events.tryEmit(action);
    }
}
