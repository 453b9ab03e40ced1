package mlkit.common.internal;

import android.content.Context;

import checks.Checks;

import components.ComponentRegistry;

/**
 * Singleton access to the component registry; getInstance fails until an instance has been set.
 */
public final class MlKitContext {
    public static final Object lock = new Object();
    public static MlKitContext instance = null;
    public ComponentRegistry components = null;

    public static MlKitContext getInstance() {
        MlKitContext mlKitContext;
        synchronized (lock) {
            Checks.checkState("MlKitContext has not been initialized", instance != null);
            mlKitContext = instance;
            Checks.checkNotNull(mlKitContext);
        }
        return mlKitContext;
    }

    /**
     * Fails once this object is no longer the current instance, so a stale context cannot resolve
     * components.
     */
    public final Object get(Class cls) {
        Checks.checkState("MlKitContext has been deleted", instance == this);
        Checks.checkNotNull(this.components);
        return this.components.get(cls);
    }

    public final Context getApplicationContext() {
        return (Context) get(Context.class);
    }
}
