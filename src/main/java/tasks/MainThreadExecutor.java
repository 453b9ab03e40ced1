package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Posts commands to the main looper; kind 0 uses the Play services tasks handler (a plain Handler) and any other kind uses a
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
				this.handler = new Handler(Looper.getMainLooper());
		}
	}

	@Override
	public final void execute(Runnable command) {
		switch (kind) {
			case 0:
				handler.post(command);
				return;
			default:
				this.handler.post(command);
		}
	}
}
