package app.task;

import app.callbacks.CopyMyDetailHolder;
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

import q2.H_2;
import q2.M_2;
import q2.m0_2;

public final class TaskTabAdapter extends M_2 {
    public ArrayList tabs;
    public String userId;
    public AffairDetailOpener callback;
    public WorkbenchSearchRefreshListener host;
    public String keyword;

    @Override
    public final int a() {
        return this.tabs.size();
    }

    @Override
    public final void f(m0_2 viewHolder, int position) {
        TaskTabHolder holder = (TaskTabHolder) viewHolder;
        TaskTab tab = (TaskTab) this.tabs.get(position);
        TaskTabBinding binding = holder.binding;
        ((RecyclerView) binding.recyclerView).g(new SpacingDecoration(1));
        H_2 listAdapter = tab.listAdapter;
        ((RecyclerView) binding.recyclerView).setAdapter(listAdapter);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) binding.refreshLayout;
        refreshLayout.y(false);
        refreshLayout.Q0 = new CopyMyDetailHolder(7, holder, tab);
        refreshLayout.C = refreshLayout.C || !refreshLayout.M0;
        tab.holderRef = new FileTaskHolder(14, holder, tab, false);
        if (NoticeManager.isAllLoaded()) {
            TaskTabAdapter owner = holder.adapter;
            tab.loadTasks(owner.userId, owner.keyword, true);
        }
    }

    @Override
    public final m0_2 g(ViewGroup viewGroup, int viewType) {
        // The required child views are checked in order; missingId tracks the first one not found,
        // so the error names it.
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
     * Changing the keyword clears every tab and reloads it from page one with the same userId.
     */
    public final void setKeyword(String keyword) {
        this.keyword = keyword;
        for (TaskTab tab : (ArrayList<TaskTab>) tabs) {
            tab.clearData();
            tab.loadTasks(userId, keyword, true);
        }
    }
}
