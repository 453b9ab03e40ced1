package app.transform;

import C.F_2;

/**
 * Adapter whose {@code d(Object)} always throws {@link ClassCastException}.
 */
public final class FailingAdapter extends F_2 {
    /**
     * The int goes straight to the F_2 constructor unchanged.
     */
    public FailingAdapter(int i) {
        super(i);
    }

    /**
     * Callers must never invoke d; it throws for every argument.
     */
    @Override
    public final Object d(Object obj) {
        throw new ClassCastException();
    }
}
