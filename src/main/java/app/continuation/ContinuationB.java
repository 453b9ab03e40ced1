/*
 * Holds the suspended state of Coordinator.runUpdate: its update request, owner and resume result.
 * Resuming stores the result, sets the sign bit of flags and re-enters runUpdate with a null
 * argument and this continuation.
 */
package app.continuation;

import coroutine.ContinuationBase;

public final class ContinuationB extends ContinuationBase {
    public int flags;
    public final Coordinator outer;
    public Object result;
    public UpdateRequest state;
    public Coordinator owner;

    public ContinuationB(Coordinator coordinator, ContinuationBase completion) {
        super(completion);
        this.outer = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return Coordinator.runUpdate(outer, null, this);
    }
}
