package app.registry;

import com.bumptech.glide.load.Encoder;

/**
 * Pairs a type with its Encoder; both fields are fixed at construction and may be null.
 */
public final class TypeBinding {
    public final Class type;
    public final Encoder encoder;

    public TypeBinding(final Class type, final Encoder encoder) {
        this.type = type;
        this.encoder = encoder;
    }
}
