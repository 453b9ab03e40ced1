package app.account;

/**
 * Holds a single fragment reference, fixed at construction.
 */
public final class FragmentRef {
    public final SignatureFragment fragment;

    public FragmentRef(final SignatureFragment fragment) {
        this.fragment = fragment;
    }
}
