/*
 * Holds references to the app-centre views, handed in by whoever inflates the layout; the
 * constructor stores each one unchanged in a final field.
 */
package app.callbacks;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ItemRowBinding;

/**
 * View binding of the app centre (layout fragment_shortcut): title bar, chosen apps, all apps.
 */
public final class ShortcutFragmentBinding {
    public final LinearLayout root;
    public final ItemRowBinding titleBar;
    public final RecyclerView selectedList;
    public final RecyclerView allList;
    /**
     * Kept as given; nothing in this class reads it.
     */
    public final int kind;

    public ShortcutFragmentBinding(LinearLayout root, ItemRowBinding titleBar, RecyclerView selectedList,
            RecyclerView allList, int kind) {
        this.root = root;
        this.titleBar = titleBar;
        this.selectedList = selectedList;
        this.allList = allList;
        this.kind = kind;
    }
}
