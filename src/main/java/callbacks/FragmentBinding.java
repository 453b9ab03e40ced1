package callbacks;

/**
 * View binding that keeps only its layout's root (LoginFragment's fragment_login, kind 29); the
 * fragment looks its other views up itself.
 */
public final class FragmentBinding {
    public final int kind;
    /**
     * Typed Object; the fragment casts it to the view type it needs.
     */
    public final Object root;

    public FragmentBinding(int kind, Object root) {
        this.kind = kind;
        this.root = root;
    }
}
