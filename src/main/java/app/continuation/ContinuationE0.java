/*
 * Holds the suspended state of Waiter.await, keeping a ValueHolder and an owner. Resuming records
 * the value, sets the sign bit of flags and calls await again on the same waiter with 0 and this
 * continuation.
 */
package app.continuation;

import coroutine.ContinuationBase;

import holder.ValueHolder;

public final class ContinuationE0 extends ContinuationBase {
    public int flags;
    public final Waiter outer;
    public Object result;
    public ValueHolder state;
    public Waiter owner;

    public ContinuationE0(Waiter waiter, ContinuationBase completion) {
        super(completion);
        this.outer = waiter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.outer.await(0L, this);
    }
}
