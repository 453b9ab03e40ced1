package app.shortcuts;

// Handle to the owning fragment, handed to the adapters as their click target.
public final class FragmentRef{
    public final ShortcutFragment fragment;

    /**
     * Stores the fragment as given; all three refs in ShortcutFragment point at the same instance.
     */
    public FragmentRef(ShortcutFragment shortcutFragment){
        this.fragment = shortcutFragment;
    }
}
