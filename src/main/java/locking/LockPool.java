package locking;

import java.util.ArrayDeque;
import java.util.Queue;

/** Released write locks kept for reuse (Glide's package-private DiskCacheWriteLocker.WriteLockPool). */
public final class LockPool {
    /**
     * ArrayDeque is unsynchronized, so callers must guard it with their own lock.
     */
    public final Queue<WriteLock> queue = new ArrayDeque<>();
}
