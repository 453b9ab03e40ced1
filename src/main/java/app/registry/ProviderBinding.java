package app.registry;

import com.bumptech.glide.load.ResourceEncoder;

/**
 * Pairs a type with its ResourceEncoder; both fields are fixed at construction.
 */
public final class ProviderBinding {
    public final Class type;
    public final ResourceEncoder handler;

    public ProviderBinding(final Class type, final ResourceEncoder handler) {
        this.type = type;
        this.handler = handler;
    }
}
