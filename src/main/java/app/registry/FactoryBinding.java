package app.registry;

import com.bumptech.glide.load.ResourceDecoder;

/**
 * Pairs a type with its implementation type and decoder; all three are fixed at
 * construction.
 */
public final class FactoryBinding {
    public final Class type;
    public final Class implType;
    public final ResourceDecoder decoder;

    public FactoryBinding(final Class type, final Class implType, final ResourceDecoder decoder) {
        this.type = type;
        this.implType = implType;
        this.decoder = decoder;
    }
}
