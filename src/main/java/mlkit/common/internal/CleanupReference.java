/*
 * A phantom reference that records the set it belongs to and a cleanup action, which is always the
 * do-nothing NoOpRunnable.
 */
package mlkit.common.internal;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupReference extends PhantomReference {
    public final Set references;
    public final NoOpRunnable cleanupAction;

    public CleanupReference(Object referent, ReferenceQueue referenceQueue, Set set) {
        super(referent, referenceQueue);
        this.references = set;
        this.cleanupAction = NoOpRunnable.NO_OP;
    }
}
