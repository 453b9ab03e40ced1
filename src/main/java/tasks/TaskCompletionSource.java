package tasks;

import H5.h_2;

import T2.q_2;

import s3.o_2;

/**
 * Completes the task held in source: each setter, holding source.b, sets flag a and stores a
 * result in d or an exception in e, then calls u on the holder's c once the lock is released.
 */
public final class TaskCompletionSource {
	public final h_2 source;

	public TaskCompletionSource() {
		h_2 taskHolder = new h_2();
		taskHolder.b = new Object();
		taskHolder.c = new q_2(2);
		this.source = taskHolder;
	}

	public final void setException(D4.a_2 exception) {
		h_2 taskHolder = this.source;
		// setException and setResult call g() before writing, while trySetException checks a first
		// and quietly does nothing when the task is already completed.
		synchronized (taskHolder.b) {
			taskHolder.g();
			taskHolder.a = true;
			taskHolder.e = exception;
		}
		((q_2) taskHolder.c).u(taskHolder);
	}

	public final void setResult(Object taskDataItem) {
		h_2 taskHolder = this.source;
		synchronized (taskHolder.b) {
			taskHolder.g();
			taskHolder.a = true;
			taskHolder.d = taskDataItem;
		}
		((q_2) taskHolder.c).u(taskHolder);
	}

	public final void trySetException(Exception exception) {
		h_2 taskHolder = this.source;
		o_2.c(exception, "Exception must not be null");
		synchronized (taskHolder.b) {
			// Returning here also skips the u call, so nothing further is signalled for the second
			// attempt.
			if (taskHolder.a) {
				return;
			}
			taskHolder.a = true;
			taskHolder.e = exception;
		}
		((q_2) taskHolder.c).u(taskHolder);
	}
}
