/*
 * A shared runnable that does nothing when run; CleanupReference uses it as its cleanup action.
 */
package mlkit.common.internal;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable NO_OP = new NoOpRunnable();

    @Override // java.lang.Runnable
    public final void run() {
    }
}
