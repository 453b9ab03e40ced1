package app.gesture;

import android.widget.ImageView;
import android.widget.LinearLayout;

import app.binding.ItemRowBinding;

/**
 * View binding of the gesture-password settings screen: the on/off icon, the close row, the reset
 * row and the container of the options shown while a gesture password is set.
 */
public final class GestureCloseBinding {
    public final LinearLayout root;
    public final ItemRowBinding titleBar;
    public final ImageView switchIcon;
    public final LinearLayout closeLayout;
    public final LinearLayout resetLayout;
    public final LinearLayout optionsLayout;

    /**
     * The trailing int is the binding's kind as the caller passes it; nothing reads it.
     */
    public GestureCloseBinding(LinearLayout root, ItemRowBinding titleBar, ImageView switchIcon,
            LinearLayout closeLayout, LinearLayout resetLayout, LinearLayout optionsLayout, int kind) {
        // Only stores the views it is given; the kind argument is dropped here.
        this.root = root;
        this.titleBar = titleBar;
        this.switchIcon = switchIcon;
        this.closeLayout = closeLayout;
        this.resetLayout = resetLayout;
        this.optionsLayout = optionsLayout;
    }
}
