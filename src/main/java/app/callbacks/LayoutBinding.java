package app.callbacks;

import android.view.View;
import android.view.ViewGroup;

/**
 * View binding of a layout with two looked-up children (OptionPickerDialog's picker, kind 15:
 * the cancel button and the list).
 */
public final class LayoutBinding {
    public final int kind;
    public final ViewGroup root;
    public final View firstView;
    public final View secondView;

    /**
     * Kind is the last constructor argument but the first field, so calls pass it after the views.
     */
    public LayoutBinding(ViewGroup root, View firstView, View secondView, int kind) {
        this.kind = kind;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
