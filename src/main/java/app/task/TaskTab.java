/*
 * Keeps the state of one task-list tab and issues paged requests for it. That state is a title,
 * loaded items, the current page, a page total and the list adapter that shows the rows. The
 * constructor maps the tab type to a title, a request mode and a TaskListAdapter variant.
 * loadTasks cancels the request in flight, records the org id and sends either an
 * ApiHeaders.getTasks request or a business-flow list request, with a callback that receives this
 * tab. The static helpers act on the bound page through holderRef, which TaskTabAdapter sets on
 * bind; each returns early while the tab is unbound.
 */
package app.task;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.api.OaApi;
import app.holders.FileTaskHolder;
import app.net.AbstractCallback;
import app.net.ApiClient;
import app.net.ApiHeaders;
import app.notice.WorkbenchSearchRefreshListener;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lanratra.xinshengjingoa.net.bean.request.TaskListRequest2;
import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

import java.util.ArrayList;

import androidx.recyclerview.widget.ListAdapter;

public final class TaskTab {

    public final String title;
    /**
     * Emptied together with the adapter's displayed list in clearData.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Zero-based page counter; requests send page + 1, so page 0 asks for page 1.
     */
    public int page = 0;
    public ListAdapter listAdapter = null;
    /**
     * Callback of the most recent request, cancelled before the next one is issued.
     */
    public AbstractCallback pendingCall = null;
    /**
     * Selects the branch in loadTasks. 0, 1 and 2 call getTasks with "1", "235" and "4"; 3 uses
     * the business-flow list.
     */
    public int loadMode = 0;
    public String userId;
    /**
     * Only read here, by resetList, which passes it to WorkbenchHomeFragment.updateTabBadge.
     */
    public int totalPages = 0;
    /**
     * Link back to the bound page, set in TaskTabAdapter.onBindViewHolder; while null, all four
     * static helpers do nothing.
     */
    public FileTaskHolder holderRef = null;
    public TaskTabAdapter adapter;
    public int tabType;

    /**
     * Types 1 and 2 get their own titles, and every other type, including 0 and 3, gets the third
     * title.
     */
    public TaskTab(TaskTabAdapter adapter, int tabType) {
        this(adapter, tabType, tabType == 1 ? "已办结的" : tabType == 2 ? "我发起的" : "我的待办");
    }

    /**
     * Builds a type 3 tab with a fixed title; the title parameter isn't read.
     */
    public TaskTab(TaskTabAdapter adapter, String title) {
        this(adapter, 3, "抄送我的");
    }

    // Tab type and adapter are set first because the list adapter chosen below depends on them.
    private TaskTab(TaskTabAdapter adapter, int tabType, String title) {
        this.tabType = tabType;
        this.adapter = adapter;
        this.title = title;
        // The request follows the same type order as the list adapters below: 2 started, 3 copied.
        this.loadMode = tabType == 2 ? 3 : tabType == 3 ? 2 : tabType;
        // Each list adapter is paired with the same index as the tab's loadMode, e.g. type 2 gives
        // taskTypeFour with 3, matching loadMode 3. The outer adapter's callback is copied at this
        // moment, so it must already be set, and later changes to it don't reach this tab.
        switch (this.tabType) {
            case 0:
                TaskListAdapter taskListAdapter = new TaskListAdapter(TaskListAdapter.taskTypeOne, 0);
                taskListAdapter.callback = this.adapter.callback;
                listAdapter = taskListAdapter;
                break;
            case 1:
                TaskListAdapter taskListAdapterTwo = new TaskListAdapter(TaskListAdapter.taskTypeTwo, 1);
                taskListAdapterTwo.callback = this.adapter.callback;
                listAdapter = taskListAdapterTwo;
                break;
            case 2:
                TaskListAdapter taskListAdapterFour = new TaskListAdapter(TaskListAdapter.taskTypeFour, 3);
                taskListAdapterFour.callback = this.adapter.callback;
                listAdapter = taskListAdapterFour;
                break;
            // Type 3 and any other value land here, with index 2.
            default:
                TaskListAdapter taskListAdapterThree = new TaskListAdapter(TaskListAdapter.taskTypeThree, 2);
                taskListAdapterThree.callback = this.adapter.callback;
                listAdapter = taskListAdapterThree;
                break;
        }
    }

    /**
     * Starts one page request. isInitialLoad restarts paging and is handed to the callback. With a
     * type above 3, loadMode equals that type, no branch matches, and only the cancel and the
     * userId update happen.
     */
    public void loadTasks(String orgId, String subCategoryValue, boolean isInitialLoad) {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
        userId = orgId;

        if (isInitialLoad) {
            page = 0;
        }

        if (loadMode == 0) {
            TaskListCallback callback = new TaskListCallback(this, isInitialLoad);
            pendingCall = callback;
            // The third argument is the only difference between modes 0, 1 and 2.
            ApiHeaders.getTasks(orgId, page + 1, "1", subCategoryValue)
                    .subscribe(callback);
            return;
        }

        if (loadMode == 1) {
            TaskListCallback callback = new TaskListCallback(this, isInitialLoad);
            pendingCall = callback;
            ApiHeaders.getTasks(orgId, page + 1, "235", subCategoryValue)
                    .subscribe(callback);
            return;
        }

        if (loadMode == 2) {
            TaskListCallback callback = new TaskListCallback(this, isInitialLoad);
            pendingCall = callback;
            ApiHeaders.getTasks(orgId, page + 1, "4", subCategoryValue)
                    .subscribe(callback);
            return;
        }

        if (loadMode == 3) {
            // Mode 3 uses a different callback class and builds a TaskListRequest2 instead of
            // calling ApiHeaders.getTasks.
            TaskList2Callback callback = new TaskList2Callback(this, isInitialLoad);
            pendingCall = callback;
            int current = page + 1;

            TaskListRequest2 request = new TaskListRequest2();
            request.createdByUserId = orgId;
            request.current = current;
            // The page size is fixed at 10 and sent as a string.
            request.size = String.valueOf(10);
            request.status = "-1";
            // Null and empty filters both leave dataJson unset, so the request then carries no
            // sub-category.
            if (subCategoryValue != null && !subCategoryValue.isEmpty()) {
                request.dataJson = new TaskListRequest2.DataJson();
                request.dataJson.subCategoryValue = subCategoryValue;
            }

            ((OaApi) ApiClient.getInstance().create(OaApi.class)).getBusinessFlowList(ApiHeaders.headers, request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        }
    }

    /**
     * Clears both the raw item list and the displayed list, then tells the list to redraw.
     */
    public void clearData() {
        items.clear();
        listAdapter.submitList(null);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the page's load-more with finishLoadMore(false), a failed result.
     */
    public static void stopRefresh(TaskTab tab) {
        FileTaskHolder holderRef = tab.holderRef;
        if (holderRef == null) return;
        TaskTabHolder holder = (TaskTabHolder) holderRef.holder;
        ((SmartRefreshLayout) holder.binding.refreshLayout).finishLoadMore(false);
    }

    /**
     * Ends load-more as successful and turns further load-more on or off by enabled. It shows the
     * empty view when the list has no items. The item count is read through holderRef.tab, which
     * the adapter sets to this same tab.
     */
    public static void updateRefreshState(TaskTab tab, boolean enabled) {
        FileTaskHolder holderRef = tab.holderRef;
        if (holderRef == null) return;
        TaskTabHolder holder = (TaskTabHolder) holderRef.holder;
        ((SmartRefreshLayout) holder.binding.refreshLayout).finishLoadMore(true);
        ((SmartRefreshLayout) holder.binding.refreshLayout).setEnableLoadMore(enabled);
        int emptyVisibility = ((TaskTab) holderRef.tab).listAdapter.getItemCount() == 0
                ? View.VISIBLE : View.GONE;
        ((LinearLayout) holder.binding.emptyView).setVisibility(emptyVisibility);
    }

    /**
     * Ends the host fragment's pull-to-refresh as failed with no delay; skipped when the tab is
     * unbound or the adapter has no host.
     */
    public static void autoRefresh(TaskTab tab) {
        FileTaskHolder holderRef = tab.holderRef;
        if (holderRef == null) return;
        TaskTabHolder holder = (TaskTabHolder) holderRef.holder;
        WorkbenchSearchRefreshListener listener = holder.adapter.host;
        if (listener != null) {
            ((SmartRefreshLayout) listener.fragment.binding20.refreshLayout).finishRefresh(0, false, null);
        }
    }

    /**
     * Finishes the host's pull-to-refresh and, for the page at position 0, updates the tab badge.
     * It then sets the empty view, scrolls to the top and applies enabled to load-more.
     */
    public static void resetList(TaskTab tab, boolean enabled) {
        FileTaskHolder holderRef = tab.holderRef;
        if (holderRef == null) return;
        TaskTabHolder holder = (TaskTabHolder) holderRef.holder;
        WorkbenchSearchRefreshListener listener = holder.adapter.host;

        if (listener != null) {
            // getBindingAdapterPosition is NO_POSITION (-1) for a holder no longer bound, and then
            // the badge is skipped.
            int adapterPos = holder.getBindingAdapterPosition();
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) listener.fragment.binding20.refreshLayout;
            refreshLayout.finishRefresh();
            if (adapterPos == 0) {
                int totalPages = ((TaskTab) holderRef.tab).totalPages;
                // Badge 0 receives the page total; with totalPages 4 this calls
                // updateTabBadge(fragment, 0, 4).
                WorkbenchHomeFragment.updateTabBadge(listener.fragment, 0, totalPages);
            }
        }

        // The empty view and list reset run even when there is no host.
        boolean isEmpty = ((TaskTab) holderRef.tab).listAdapter.getItemCount() == 0;
        int visibility = isEmpty ? View.VISIBLE : View.GONE;
        ((LinearLayout) holder.binding.emptyView).setVisibility(visibility);
        ((RecyclerView) holder.binding.recyclerView).scrollToPosition(0);
        ((SmartRefreshLayout) holder.binding.refreshLayout).setEnableLoadMore(enabled);
    }
}
