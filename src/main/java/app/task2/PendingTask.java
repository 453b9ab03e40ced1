package app.task2;

import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;

import java.util.ArrayList;
import java.util.Iterator;

public final class PendingTask extends Task {
    public boolean completed;
    public Exception exception;
    public final Object lock = new Object();
    public ArrayList listeners = new ArrayList();
    public Object result;

    @Override // com.huawei.hmf.tasks.Task
    public final PendingTask addOnCompleteListener(OnCompleteListener listener) {
        tasks.MainThreadExecutor executor = ExecutorHolder.INSTANCE.executor;
        addListener(new TaskListenerDispatcher(executor, listener));
        return this;
    }

    @Override // com.huawei.hmf.tasks.Task
    public final Exception getException() {
        Exception exception;
        synchronized (this.lock) {
            exception = this.exception;
        }
        return exception;
    }

    @Override // com.huawei.hmf.tasks.Task
    public final Object getResult() {
        Object obj;
        synchronized (this.lock) {
            Exception exc = this.exception;
            if (exc != null) {
                throw new RuntimeException(exc);
            }
            obj = this.result;
        }
        return obj;
    }

    @Override // com.huawei.hmf.tasks.Task
    public final boolean isSuccessful() {
        boolean z;
        synchronized (this.lock) {
            z = this.completed && this.exception == null;
        }
        return z;
    }

    public final void addListener(TaskListenerDispatcher taskListenerDispatcher) {
        boolean z;
        synchronized (this.lock) {
            synchronized (this.lock) {
                z = this.completed;
            }
            if (!z) {
                this.listeners.add(taskListenerDispatcher);
            }
        }
        if (z) {
            taskListenerDispatcher.dispatch(this);
        }
    }

    public final void notifyListeners() {
        synchronized (this.lock) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                try {
                    ((TaskListenerDispatcher) it.next()).dispatch(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            this.listeners = null;
        }
    }
}
