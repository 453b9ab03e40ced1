package app.notice;

/**
 * Data class representing a single verification option. Holds the
 * display label for a verification method (password, gesture, or face ID).
 */
public final class VerifyOption {

    /**
     * Set by VerifyFragment.onCreate from string resources; it is null until then.
     */
    public String label;

    /**
     * Returns the display label for this verification option.
     */
    @Override
    public String toString() {
        // Returns the label directly, so the option picker shows it as is.
        return label;
    }
}
