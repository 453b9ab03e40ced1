package tasks;

/**
 * Holds one shared kind-0 MainThreadExecutor, created when the class loads and reused by all
 * callers.
 */
public abstract class MainExecutors {
	public static final MainThreadExecutor mainExecutor = new MainThreadExecutor(0);
}
