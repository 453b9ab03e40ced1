/*
 * Wraps each runnable in a mode-1 SerialRunnable before the delegate builds the thread, so every
 * new thread starts with its own empty task deque.
 */
package mlkit.common.internal;

import java.util.concurrent.ThreadFactory;

public final class SerialThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;

    public SerialThreadFactory(ThreadFactory threadFactory) {
        this.delegate = threadFactory;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return this.delegate.newThread(new SerialRunnable(runnable, 1));
    }
}
