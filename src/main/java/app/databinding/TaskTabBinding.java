package app.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * View binding of one task tab page (layout 0x7f0b0078): the list in its load-more layout, and the
 * empty view shown while the list has no rows.
 */
public final class TaskTabBinding {
    public final FrameLayout root;
    public final LinearLayout emptyView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    public TaskTabBinding(FrameLayout root, LinearLayout emptyView, SmartRefreshLayout refreshLayout,
            RecyclerView recyclerView) {
        // Only stores the views it is given; finding them in the layout, and showing or hiding the
        // empty view, are left to the caller.
        this.root = root;
        this.emptyView = emptyView;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }
}
