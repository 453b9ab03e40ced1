/*
 * A process-wide holder of the component runtime that ML Kit classes query by type. getInstance
 * fails until the instance field is set, and get fails on any object that is no longer the current
 * instance.
 */
package mlkit.common.internal;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.components.ComponentRuntime;

public final class MlKitContext {
    public static final Object lock = new Object();
    public static MlKitContext instance = null;
    public ComponentRuntime components = null;

    public static MlKitContext getInstance() {
        MlKitContext mlKitContext;
        synchronized (lock) {
            Preconditions.checkState(instance != null, "MlKitContext has not been initialized");
            mlKitContext = instance;
            Preconditions.checkNotNull(mlKitContext);
        }
        return mlKitContext;
    }

    /**
     * Example: after instance is replaced, calling get on the old object throws
     * IllegalStateException before the runtime is touched.
     */
    public final Object get(Class cls) {
        Preconditions.checkState(instance == this, "MlKitContext has been deleted");
        Preconditions.checkNotNull(this.components);
        return this.components.get(cls);
    }

    /**
     * The application context is resolved like any other component, by looking up Context.class.
     */
    public final Context getApplicationContext() {
        return (Context) get(Context.class);
    }
}
