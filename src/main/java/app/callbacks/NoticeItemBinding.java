package app.callbacks;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of a workbench quick-access cell (layout 0x7f0b0079): icon above its label.
 */
public class NoticeItemBinding {
    /**
     * The class is not final so that ShortcutBinding can extend it with its kind tag.
     */
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView label;

    public NoticeItemBinding(LinearLayout root, ImageView icon, TextView label) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }
}
