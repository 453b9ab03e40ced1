package mlkit.common.internal;

import java.util.ArrayDeque;
import java.util.Deque;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Wraps a task so that nested submissions on the same thread run in order instead of recursing.
 */
public final class SerialRunnable implements Runnable {
    // 0: queue the task on this thread's deque and drain it in order; otherwise give the thread a fresh deque first
    public final int mode;
    public final Runnable task;
    // The per-thread deque (ML Kit keeps it in a private ThreadLocal of its thread pool).
    public static final ThreadLocal threadQueue = new ThreadLocal();

    public SerialRunnable(Runnable runnable, int mode) {
        this.mode = mode;
        this.task = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                Deque deque = (Deque) threadQueue.get();
                Preconditions.checkNotNull(deque);
                Runnable runnable = this.task;
                deque.add(runnable);
                // Only the first entry drains the deque; later additions are run by that drain
                // loop after the current task returns.
                if (deque.size() <= 1) {
                    do {
                        runnable.run();
                        // Remove only after run, so the deque stays non-empty and re-entrant adds
                        // keep queuing.
                        deque.removeFirst();
                        runnable = (Runnable) deque.peekFirst();
                    } while (runnable != null);
                    return;
                }
                return;
            default:
                // Mode 1 runs at thread start and installs the per-thread deque that mode 0
                // requires.
                threadQueue.set(new ArrayDeque());
                this.task.run();
                return;
        }
    }
}
