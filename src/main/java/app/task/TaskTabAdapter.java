/*
 * RecyclerView adapter with one page per TaskTab. Each page hosts a refresh layout, an inner
 * RecyclerView showing that tab's list adapter, and an empty view. Binding wires a page to its
 * tab: it sets the inner adapter, a load-more listener and tab.holderRef. It starts a first load
 * only when NoticeManager.isAllLoaded() is true. setKeyword reloads every tab with the new keyword
 * as the sub-category filter.
 */
package app.task;

import app.callbacks.TaskLoadMoreListener;
import app.databinding.TaskTabBinding;
import app.holders.FileTaskHolder;
import app.net.ApiClient;
import app.notice.AffairDetailOpener;
import app.notice.NoticeManager;
import app.notice.SpacingDecoration;
import app.notice.WorkbenchSearchRefreshListener;
import app.util.InflaterUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TaskTabAdapter extends Adapter {
    /**
     * Must be set before use; getItemCount and setKeyword read it without a null check.
     */
    public ArrayList tabs;
    public String userId;
    /**
     * Copied into each tab's list adapter when the tab is constructed, so it has to be set before
     * the tabs are created.
     */
    public AffairDetailOpener callback;
    /**
     * May be null; TaskTab's helpers then skip the outer refresh work.
     */
    public WorkbenchSearchRefreshListener host;
    public String keyword;

    @Override
    public final int getItemCount() {
        return this.tabs.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        TaskTabHolder holder = (TaskTabHolder) viewHolder;
        TaskTab tab = (TaskTab) this.tabs.get(position);
        TaskTabBinding binding = holder.binding;
        // Recycled pages keep their decorations, so the count check stops each rebind from
        // stacking another spacing decoration.
        if (binding.recyclerView.getItemDecorationCount() == 0) binding.recyclerView.addItemDecoration(new SpacingDecoration(1));
        ListAdapter listAdapter = tab.listAdapter;
        ((RecyclerView) binding.recyclerView).setAdapter(listAdapter);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) binding.refreshLayout;
        // Load-more starts off; it is only turned back on through TaskTab.updateRefreshState or
        // resetList.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(new TaskLoadMoreListener(7, holder, tab));
        // Gives the tab a handle to this page so its static helpers can update it.
        tab.holderRef = new FileTaskHolder(14, holder, tab, false);
        // The first load uses the owning adapter's userId and keyword, with isInitialLoad true so
        // paging restarts at page 1.
        if (NoticeManager.isAllLoaded()) {
            TaskTabAdapter owner = holder.adapter;
            tab.loadTasks(owner.userId, owner.keyword, true);
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout's three required children are looked up in turn. missingId tracks the ID
        // being checked, so the exception names the first one not found.
        View view = InflaterUtils.inflate(viewGroup, 2131427448, viewGroup, false);
        int missingId = 2131231112;
        LinearLayout emptyView = (LinearLayout) ApiClient.findChildViewById(view, 2131231112);
        if (emptyView != null) {
            missingId = 2131231307;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ApiClient.findChildViewById(view, 2131231307);
            if (refreshLayout != null) {
                missingId = 2131231332;
                RecyclerView recyclerView = (RecyclerView) ApiClient.findChildViewById(view, 2131231332);
                if (recyclerView != null) {
                    FrameLayout root = (FrameLayout) view;
                    TaskTabBinding binding = new TaskTabBinding(root, emptyView, refreshLayout, recyclerView);
                    return new TaskTabHolder(this, binding);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Clears every tab's displayed rows first, then reloads each from page 1 with the new keyword,
     * including tabs not currently bound.
     */
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
        for (TaskTab tab : (ArrayList<TaskTab>) tabs) {
            tab.clearData();
            tab.loadTasks(userId, keyword, true);
        }
    }
}
