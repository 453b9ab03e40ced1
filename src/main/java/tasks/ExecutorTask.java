package tasks;

import Y.h1_2;

import java.util.concurrent.Executor;

import k1.s_2;

/**
 * Pairs an executor with a callback; kind is 1 for the main-thread form and 0 for any executor.
 */
public final class ExecutorTask {
	public final int kind;
	public final Object lock;
	public final Executor executor;
	public final Object callback;

	public ExecutorTask(MainThreadExecutor executor, h1_2 callback) {
		kind = 1;
		// Each task has its own lock object.
		lock = new Object();
		this.executor = executor;
		this.callback = callback;
	}

	public ExecutorTask(Executor executor, s_2 callback) {
		kind = 0;
		this.lock = new Object();
		this.executor = executor;
		this.callback = callback;
	}
}
