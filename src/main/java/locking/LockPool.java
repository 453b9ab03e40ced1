package locking;

import java.util.ArrayDeque;
import java.util.Queue;

/** Released write locks kept for reuse (Glide's package-private DiskCacheWriteLocker.WriteLockPool). */
public final class LockPool {
    public final int kind;
    public final Queue<WriteLock> queue = new ArrayDeque<>();

    public LockPool(int kind) {
        this.kind = kind;
    }
}
