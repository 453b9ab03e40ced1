package locking;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** The disk cache lock of one safe key and how many threads want it (Glide's package-private DiskCacheWriteLocker.WriteLock). */
public final class WriteLock {
    public final Lock lock = new ReentrantLock();
    /**
     * A plain int that is not atomic, so change it only while holding the locker's shared lock.
     */
    public int interestedThreads;
}
