package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK's PushManager (com.getui:gtsdk, which the registry does not
 * serve). It keeps only what the app asks of it: whether the SDK was started, and the alias the
 * signed-in user's id is bound under. No push channel is opened. As in the SDK, bindAlias and
 * unBindAlias answer whether the request was accepted (true), not a server's later verdict.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    /** preInit has run. */
    public boolean preInitialized;
    /** initialize has run. */
    public boolean initialized;
    /** The alias bound to this device; null when none. */
    public String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
        preInitialized = true;
    }

    public void initialize(Context context) {
        preInitialized = true;
        initialized = true;
    }

    /** Binds this device to alias; a null or empty alias is refused. */
    public boolean bindAlias(Context context, String alias) {
        if (alias == null || alias.isEmpty()) return false;
        this.alias = alias;
        return true;
    }

    /**
     * Unbinds alias; isSelf true unbinds this device only, which is all a single device holds. An
     * alias that is not the bound one is refused.
     */
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        if (alias == null || !alias.equals(this.alias)) return false;
        this.alias = null;
        return true;
    }
}
