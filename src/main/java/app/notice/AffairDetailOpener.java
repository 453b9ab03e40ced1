/*
 * Opens a workbench task in a web page from the workbench home fragment. It records the task as
 * the opened one, and on the fourth tab, when asked, first sends a mark-as-read request whose
 * reply goes to the fragment's readCallback on the main thread. It then turns the current tab into
 * a status number, stamps that onto the task's detail object, and passes the object as JSON to a
 * new NoticeWebFragment. That fragment is shown through MainActivity and gets the home fragment's
 * refresh listener.
 */
package app.notice;

import android.os.Bundle;

import androidx.viewpager2.widget.ViewPager2;

import app.model.AccountStore;

import app.api.OaApi;

import app.task.TaskItem;

import com.lanratra.xinshengjingoa.net.bean.request.SetToMeAffairReadRequest;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

import java.util.HashMap;

import com.google.gson.Gson;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.net.ApiClient;
import app.net.ApiHeaders;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class AffairDetailOpener {
    public final WorkbenchHomeFragment fragment;

    public AffairDetailOpener(WorkbenchHomeFragment workbenchHomeFragment) {
        this.fragment = workbenchHomeFragment;
    }

    public final void openAffair(TaskItem taskItem, boolean z) {
        WorkbenchHomeFragment workbenchHomeFragment = this.fragment;
        // Stored before any request so the read callback can later flag this same task as read.
        workbenchHomeFragment.openedTask = taskItem;
        int i = 3;
        // The read request is sent only when the pager is on tab 3 and z is true; on other tabs,
        // or when z is false, the page still opens.
        if (((ViewPager2) workbenchHomeFragment.binding20.viewPager).getCurrentItem() == 3 && z) {
            String userId = AccountStore.getInstance(workbenchHomeFragment.requireContext()).userId;
            String taskId = taskItem.taskId;
            HashMap hashMap = ApiHeaders.headers;
            SetToMeAffairReadRequest setToMeAffairReadRequest = new SetToMeAffairReadRequest();
            setToMeAffairReadRequest.readUserId = userId;
            setToMeAffairReadRequest.taskId = taskId;
            ((OaApi) ApiClient.getInstance().create(OaApi.class)).markTaskRead(ApiHeaders.headers, setToMeAffairReadRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(workbenchHomeFragment.readCallback);
        }
        // Task status passed to the page, derived from the current tab
        if (((ViewPager2) workbenchHomeFragment.binding20.viewPager).getCurrentItem() == 0) {
            // The mapping is not one-to-one with tab order: tabs 0 and 1 keep their index, tab 2
            // sends 3, tab 3 sends 2, and any other tab sends 0.
            i = 0;
        } else if (((ViewPager2) workbenchHomeFragment.binding20.viewPager).getCurrentItem() == 1) {
            i = 1;
        } else if (((ViewPager2) workbenchHomeFragment.binding20.viewPager).getCurrentItem() == 2) {
            i = 3;
        } else if (((ViewPager2) workbenchHomeFragment.binding20.viewPager).getCurrentItem() == 3) {
            i = 2;
        } else {
            i = 0;
        }
        NoticeWebFragment noticeWebFragment = new NoticeWebFragment();
        // taskHits wins over progressHits; if both are null the fragment has no arguments and
        // shows nothing.
        if (taskItem.taskHits != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", taskItem.taskHits.subCategoryValue);
            // The page address is two string resources joined together, so both halves must change
            // together.
            bundle.putString("url", workbenchHomeFragment.getString(2131689796) + workbenchHomeFragment.getString(2131689499));
            // The status is written into the task's own detail object, so it stays on taskItem
            // after the page is closed.
            taskItem.taskHits.taskStatus = i;
            // The detail object is serialized with Gson and read back by the page's bridge as
            // affairData.
            bundle.putString("affairData", new Gson().toJson(taskItem.taskHits));
            noticeWebFragment.setArguments(bundle);
        } else if (taskItem.progressHits != null) {
            Bundle bundle = new Bundle();
            bundle.putString("title", taskItem.progressHits.subCategoryValue);
            bundle.putString("url", workbenchHomeFragment.getString(2131689796) + workbenchHomeFragment.getString(2131689499));
            taskItem.progressHits.taskStatus = i;
            bundle.putString("affairData", new Gson().toJson(taskItem.progressHits));
            noticeWebFragment.setArguments(bundle);
        }
        // Handing over the refresh listener lets the page reach back to the workbench after it has
        // opened.
        noticeWebFragment.favoriteList = workbenchHomeFragment.refreshListener;
        ((MainActivity) workbenchHomeFragment.requireActivity()).switchFragment(noticeWebFragment, true);
    }
}
