package app.registry;

import com.bumptech.glide.load.ResourceEncoder;

/**
 * Pairs a type with its ResourceEncoder; both fields are fixed at construction.
 */
public final class ProviderBinding {
    public final Class type;
    public final ResourceEncoder encoder;

    public ProviderBinding(final Class type, final ResourceEncoder encoder) {
        this.type = type;
        this.encoder = encoder;
    }
}
