/*
 * Holds the suspended state of Coordinator.runAction: its request, result, owner and last resume
 * value. Resuming stores the value, sets the sign bit of flags and re-enters runAction with a null
 * argument and this same continuation.
 */
package app.continuation;

import app.flow.events.RefreshAction;

import coroutine.ContinuationBase;

public final class ContinuationA extends ContinuationBase {
    public int flags;
    public final Coordinator outer;
    public RefreshAction result;
    public ActionRequest state;
    public Coordinator owner;
    public Object value;

    public ContinuationA(Coordinator coordinator, ContinuationBase completion) {
        super(completion);
        this.outer = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.flags |= Integer.MIN_VALUE;
        return Coordinator.runAction(outer, null, this);
    }
}
