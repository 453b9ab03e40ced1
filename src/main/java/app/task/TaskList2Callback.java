package app.task;

import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.TaskList2;

import java.util.ArrayList;
import java.util.List;

import app.net.AbstractCallback;

/**
 * Same paging flow as TaskListCallback, but for TaskList2 hits, with no read-status handling.
 */
public final class TaskList2Callback extends AbstractCallback {

    public final TaskTab loader;
    public final boolean refresh;

    public TaskList2Callback(TaskTab tab, boolean isRefresh) {
        loader = tab;
        refresh = isRefresh;
    }

    @Override
    public final void onFailure(int code, String msg) {
        onRequestFailed(code, msg);
    }

    @Override
    public final void onRequestFailed(int code, String msg) {
        if (refresh) {
            TaskTab.autoRefresh(loader);
        } else {
            TaskTab.stopRefresh(loader);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        Result result = (Result) obj;
        int totalHits = ((TaskList2) result.data).totalHits;
        // The server total is stored as totalPages, so it counts hits, not pages.
        loader.totalPages = totalHits;
        if (refresh) {
            // Cleared before the empty check, so a refresh that returns nothing still leaves an
            // empty list.
            loader.clearData();
        }
        List<TaskList2.Hits> hits = ((TaskList2) result.data).hits;
        boolean hasMore = false;
        if (hits == null || hits.isEmpty()) {
            if (refresh) {
                TaskTab.resetList(loader, false);
            } else {
                TaskTab.updateRefreshState(loader, false);
            }
            return;
        }
        // The page counter only advances when hits came back.
        loader.page++;
        ArrayList arrayList = new ArrayList();
        for (TaskList2.Hits hit : ((TaskList2) result.data).hits) {
            TaskItem taskItem = new TaskItem();
            taskItem.taskId = hit.id;
            // Only progressHits is set, so taskHits stays null for items from this callback.
            taskItem.progressHits = hit;
            arrayList.add(taskItem);
        }
        if (arrayList.isEmpty() == false) {
            loader.items.addAll(arrayList);
            // The adapter gets the full accumulated list, not just this page.
            loader.listAdapter.submitList(loader.items);
            loader.listAdapter.notifyDataSetChanged();
        }
        // A full page of 10 means more pages may follow
        if (arrayList.size() == 10) {
            hasMore = true;
        }
        if (refresh) {
            TaskTab.resetList(loader, hasMore);
        } else {
            TaskTab.updateRefreshState(loader, hasMore);
        }
    }
}
