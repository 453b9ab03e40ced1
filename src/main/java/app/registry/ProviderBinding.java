package app.registry;

import spec.HandlerSpec;

/**
 * Pairs a type with its HandlerSpec; both fields are fixed at construction.
 */
public final class ProviderBinding {
    public final Class type;
    public final HandlerSpec handler;

    public ProviderBinding(final Class type, final HandlerSpec handler) {
        this.type = type;
        this.handler = handler;
    }
}
