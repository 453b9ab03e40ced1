package app.task;

import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.TaskList;

import java.util.ArrayList;
import java.util.List;

import app.net.AbstractCallback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Handles one page of task results for a TaskTab; refresh says whether this page replaces the list
 * or is appended to it.
 */
public final class TaskListCallback extends AbstractCallback {

    public final TaskTab loader;
    public final boolean refresh;

    public TaskListCallback(TaskTab tab, boolean isRefresh) {
        loader = tab;
        refresh = isRefresh;
    }

    @Override
    public final void onFailure(int code, String msg) {
        // Transport failures get the same handling as server errors.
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
        int totalHits = ((TaskList) result.data).totalHits;
        // The server total is stored as totalPages, so it counts hits, not pages.
        loader.totalPages = totalHits;
        if (refresh) {
            // Cleared before the empty check, so a refresh that returns nothing still leaves an
            // empty list.
            loader.clearData();
        }
        List<TaskList.Hits> hits = ((TaskList) result.data).hits;
        boolean hasMore = false;
        if ((hits == null || hits.isEmpty())) {
            if (refresh) {
                TaskTab.resetList(loader, false);
            } else {
                TaskTab.updateRefreshState(loader, false);
            }
            return;
        }
        // The page counter only advances when hits came back, so an empty page is requested again
        // on the next load.
        loader.page++;
        ArrayList arrayList = new ArrayList();
        for (TaskList.Hits hit : ((TaskList) result.data).hits) {
            TaskItem taskItem = new TaskItem();
            taskItem.taskId = hit.id;
            taskItem.taskHits = hit;
            // Read state is only worked out in load mode 2; otherwise read keeps its default of
            // true.
            if (loader.loadMode == 2) {
                JsonElement jsonElement = hit.task_readStatus;
                // With no read-status data or no current user, the task counts as read.
                if (jsonElement != null && loader.userId != null) {
                    if (jsonElement instanceof JsonObject) {
                        JsonObject members = (JsonObject) jsonElement;
                        // A "0" entry for the current user marks the task as unread
                        if (members.has(loader.userId)
                                && "0".equals(members.get(loader.userId).getAsString())) {
                            taskItem.read = false;
                        } else {
                            taskItem.read = true;
                        }
                    } else {
                        // A read status that is present but not an object aborts the whole page;
                        // items built so far are not added.
                        throw new IllegalStateException("Not a JSON Object: " + jsonElement);
                    }
                } else {
                    taskItem.read = true;
                }
            }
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
