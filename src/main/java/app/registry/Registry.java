package app.registry;

import core.ComponentSpec;
import core.DefaultSpec;

import factory.InstanceFactory;

import pool.ObjectPool;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class Registry {
    /**
     * Shared default spec built once per class load, with a single component whose factory takes
     * 0.
     */
    public static final DefaultSpec defaultSpec = new DefaultSpec(Object.class, Object.class, Object.class, Collections.singletonList(new ComponentSpec(Object.class, Object.class, Object.class, Collections.EMPTY_LIST, new InstanceFactory(0), null)), null);
    public final ObjectPool pool = new ObjectPool(0);
    /**
     * Starts empty; nothing here sets it.
     */
    public final AtomicReference holder = new AtomicReference<>();
}
