/*
 * Lazily starts one background HandlerThread named MLHandler with priority 9 and wraps its looper
 * in a Handler. submitCallable runs a callable on that thread through WorkerThreadExecutor and
 * exposes its outcome as a Play services Task.
 */
package mlkit.common.internal;

import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.tasks.Task;


import java.util.concurrent.Callable;

import com.google.android.gms.tasks.TaskCompletionSource;

import android.os.Handler;

public final class MlHandler {
    public static MlHandler instance;
    public static final Object lock = new Object();

    public final Handler handler;

    public MlHandler(Looper looper) {
        Handler looperHandler = new Handler(looper);
        Looper.getMainLooper();
        this.handler = looperHandler;
    }

    public static MlHandler getInstance() {
        MlHandler mlHandler;
        // The static lock makes concurrent first calls create only one thread and one handler.
        synchronized (lock) {
            if (instance == null) {
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                handlerThread.start();
                // getLooper blocks until the started thread has prepared its looper, so the
                // handler is built on a ready looper.
                Looper looper = handlerThread.getLooper();
                instance = new MlHandler(looper);
            }
            mlHandler = instance;
        }
        return mlHandler;
    }

    public static Task submitCallable(final Callable callable) {
        final TaskCompletionSource source = new TaskCompletionSource();
        // A returned value completes the task successfully, and any thrown Exception marks it
        // failed. Callers therefore see errors through the Task instead of on the handler thread.
        Runnable runnable = () -> { try { source.setResult(callable.call()); } catch (Exception e) { source.setException(e); } };
        WorkerThreadExecutor.INSTANCE.execute(runnable);
        return source.getTask();
    }
}
