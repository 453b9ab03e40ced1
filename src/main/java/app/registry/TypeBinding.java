package app.registry;

import spec.BindingSpec;

/**
 * Pairs a type with its BindingSpec; both fields are fixed at construction and may be null.
 */
public final class TypeBinding {
    public final Class type;
    public final BindingSpec binding;

    public TypeBinding(final Class type, final BindingSpec binding) {
        this.type = type;
        this.binding = binding;
    }
}
