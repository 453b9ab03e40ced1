package tasks;

import com.google.android.gms.tasks.OnCompleteListener;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Pairs a listener with the executor that should run it, plus a lock object for each instance;
 * kind is 1 for a completion listener on a MainThreadExecutor and 0 for a success listener on any
 * executor.
 */
public final class ExecutorTask {
	public final int kind;
	public final Object lock;
	public final Executor executor;
	/**
	 * Stored as Object, so kind must be checked before casting it back.
	 */
	public final Object callback;

	public ExecutorTask(MainThreadExecutor executor, OnCompleteListener callback) {
		kind = 1;
		lock = new Object();
		this.executor = executor;
		this.callback = callback;
	}

	public ExecutorTask(Executor executor, OnSuccessListener callback) {
		kind = 0;
		this.lock = new Object();
		this.executor = executor;
		this.callback = callback;
	}
}
