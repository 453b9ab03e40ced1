package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding of a chosen app in the app centre grid (layout selected_item): icon, name and the
 * remove button.
 */
public final class SelectedItemBinding {
    public final ConstraintLayout root;
    public final ImageView icon;
    public final ImageView button;
    public final TextView title;

    /**
     * The views are stored exactly as given. Nothing is checked for null, so the caller must pass
     * the views of the inflated layout.
     */
    public SelectedItemBinding(ConstraintLayout root, ImageView icon, ImageView button, TextView title) {
        this.root = root;
        this.icon = icon;
        this.button = button;
        this.title = title;
    }
}
