package app.task2;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;

public final class TaskListenerDispatcher {
    public final Object callback;
    public final tasks.MainThreadExecutor executor;
    public final int kind;
    public final Object lock;

    public TaskListenerDispatcher(tasks.MainThreadExecutor executor, Object listener, int kind) {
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
                if (pendingTask.isSuccessful()) {
                    return;
                }
                executor.execute(() -> { synchronized (lock) { ((OnFailureListener) callback).onFailure(pendingTask.getException()); } });
                return;
            case 1:
                if (pendingTask.isSuccessful()) {
                    executor.execute(() -> { synchronized (lock) { ((OnSuccessListener) callback).onSuccess(pendingTask.getResult()); } });
                    return;
                }
                return;
            default:
                executor.execute(() -> { synchronized (lock) { ((OnCompleteListener) callback).onComplete(pendingTask); } });
                return;
        }
    }

    public TaskListenerDispatcher(tasks.MainThreadExecutor executor, OnCompleteListener listener) {
        kind = 2;
        lock = new Object();
        callback = listener;
        this.executor = executor;
    }
}
