package app.callbacks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.ItemRowBinding;

/**
 * View binding of the gesture drawing screen (create or reset): the pattern view and its hint.
 */
public final class GesturePasswordBinding {
    public final LinearLayout root;
    public final ItemRowBinding titleBar;
    public final View gestureView;
    public final TextView hintText;

    /**
     * The trailing int is the binding's kind as the caller passes it; nothing reads it.
     */
    public GesturePasswordBinding(LinearLayout root, ItemRowBinding titleBar, View gestureView, TextView hintText,
            int kind) {
        // The kind argument is dropped here, unlike ShortcutFragmentBinding, which stores it in a
        // field.
        this.root = root;
        this.titleBar = titleBar;
        this.gestureView = gestureView;
        this.hintText = hintText;
    }
}
