package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Posts commands to the main looper; kind 0 uses the A3.e_2 handler type and any other kind uses a
 * plain Handler.
 */
public final class MainThreadExecutor implements Executor {
	public final int kind;
	public final Handler handler;

	public MainThreadExecutor(int kind) {
		this.kind = kind;
		switch (kind) {
			case 1:
				this.handler = new Handler(Looper.getMainLooper());
				return;
			default:
				this.handler = new A3.e_2(Looper.getMainLooper());
		}
	}

	@Override
	public final void execute(Runnable command) {
		switch (kind) {
			case 0:
				((A3.e_2) handler).post(command);
				return;
			default:
				this.handler.post(command);
		}
	}
}
