package app.callbacks;

import app.task.TaskTab;
import app.task.TaskTabHolder;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * Load-more listener of one task tab page (kind 7): asks the tab for its next page with the
 * pager's user and keyword.
 */
public final class TaskLoadMoreListener implements OnLoadMoreListener {
    public final int kind;
    public final TaskTabHolder holder;
    public final TaskTab tab;

    public TaskLoadMoreListener(int kind, TaskTabHolder holder, TaskTab tab) {
        this.kind = kind;
        this.holder = holder;
        this.tab = tab;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // User and keyword are read from the adapter on every load, so a changed filter applies to
        // the next page. Nothing reads kind.
        tab.loadTasks(holder.adapter.userId, holder.adapter.keyword, false);
    }
}
