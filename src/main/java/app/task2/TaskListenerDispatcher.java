package app.task2;

import app.binding.DrawingDelegate;

public final class TaskListenerDispatcher {
    public final Object callback;
    public final E.a_2 executor;
    public final int kind;
    public final Object lock;

    public TaskListenerDispatcher(E.a_2 executor, DrawingDelegate listener, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                lock = new Object();
                callback = listener;
                this.executor = executor;
                return;
            default:
                lock = new Object();
                callback = listener;
                this.executor = executor;
                return;
        }
    }

    public final void dispatch(PendingTask pendingTask) {
        switch (kind) {
            case 0:
                if (pendingTask.d()) {
                    return;
                }
                executor.execute(new F.e_2(16, this, pendingTask, false));
                return;
            case 1:
                if (pendingTask.d()) {
                    executor.execute(new F.e_2(17, this, pendingTask, false));
                    return;
                }
                return;
            default:
                executor.execute(new F.e_2(15, this, pendingTask, false));
                return;
        }
    }

    public TaskListenerDispatcher(E.a_2 executor, R4.b_2 listener) {
        kind = 2;
        lock = new Object();
        callback = listener;
        this.executor = executor;
    }
}
