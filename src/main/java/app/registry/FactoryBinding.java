package app.registry;

import spec.ProviderConfig;

/**
 * Pairs a type with its implementation type and provider options; all three are fixed at
 * construction.
 */
public final class FactoryBinding {
    public final Class type;
    public final Class implType;
    public final ProviderConfig options;

    public FactoryBinding(final Class type, final Class implType, final ProviderConfig options) {
        this.type = type;
        this.implType = implType;
        this.options = options;
    }
}
