package app.binding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of an app centre row (layout all_item): icon, name, description, and either the
 * add button or the "已添加" label.
 */
public final class AllItemBinding {
    public final LinearLayout root;
    public final Button button;
    public final ImageView icon;
    public final TextView addedLabel;
    public final TextView subtitle;
    public final TextView title;
    /**
     * Stored as given; this class never reads it.
     */
    public final int kind;

    /**
     * Only stores the views, with no lookup or null check, so the caller must pass the views of
     * one inflated all_item row.
     */
    public AllItemBinding(LinearLayout root, Button button, ImageView icon, TextView addedLabel, TextView subtitle,
            TextView title, int kind) {
        this.root = root;
        this.button = button;
        this.icon = icon;
        this.addedLabel = addedLabel;
        this.subtitle = subtitle;
        this.title = title;
        this.kind = kind;
    }
}
