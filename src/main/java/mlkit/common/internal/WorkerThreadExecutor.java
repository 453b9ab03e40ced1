package mlkit.common.internal;

import java.util.concurrent.Executor;

/**
 * Posts every runnable to the MLHandler background thread.
 */
public enum WorkerThreadExecutor implements Executor {
    INSTANCE;

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        // Runs each runnable in post order on that one thread, never inline on the caller.
        MlHandler.getInstance().handler.post(runnable);
    }
}
