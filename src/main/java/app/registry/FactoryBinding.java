package app.registry;

import com.bumptech.glide.load.ResourceDecoder;

/**
 * Pairs a type with its implementation type and provider options; all three are fixed at
 * construction.
 */
public final class FactoryBinding {
    public final Class type;
    public final Class implType;
    public final ResourceDecoder options;

    public FactoryBinding(final Class type, final Class implType, final ResourceDecoder options) {
        this.type = type;
        this.implType = implType;
        this.options = options;
    }
}
