/*
 * Robolectric tests of the workbench tab, run against the in-JVM server through the base class's
 * sign-in and waiting helpers. Each test signs in as the same user and opens bottom tab 2. It
 * waits for the task-tab badges or the unread-notice hint, then taps views and checks the fragment
 * shown, the URL its WebView last loaded, list texts and badge counts. The static helpers reach
 * into fragment fields to find the must-read dialog, a tab's badge number, a task list and that
 * URL.
 */
package com.lanratra.xinshengjingoa.ui.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.badge.BadgeDrawable;
import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.ui.MainActivity;

import app.api.OaApi;
import app.net.ApiClient;
import app.net.ApiHeaders;
import app.notice.NoticeDetailDialog;
import app.notice.NoticeManager;
import app.notice.NoticeWebFragment;
import app.task.TaskTab;
import app.task.TaskTabHolder;
import testsupport.AppTest;

import com.lanratra.xinshengjingoa.net.bean.request.GetToMeAffairUnreadCountRequest;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 6: the workbench tab (notices, quick-access apps, the four task tabs, H5 pages). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WorkbenchHomeTest extends AppTest {
    /** The notice loader is process-wide, as on a fresh start. */
    @Before
    public void fixedClock() {
        // JUnit runs the base class's @Before methods first, so this runs after freshApp has reset
        // the server and the app's singletons.
        clockNow();
    }

    /**
     * Scans the activity's top-level fragments; null means no must-read dialog is attached, which
     * the tests use to check that it has closed.
     */
    static NoticeDetailDialog mustRead(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoticeDetailDialog) return (NoticeDetailDialog) f;
        }
        return null;
    }

    /**
     * Answers 0 when the tab has no badge yet, so a wait on a count also covers a badge that has
     * not been made.
     */
    static int badge(WorkbenchHomeFragment wb, int tab) {
        BadgeDrawable badge = wb.binding.tabLayout.getTabAt(tab).getBadge();
        return badge == null ? 0 : badge.getNumber();
    }

    /** The list of the task tab shown. */
    static RecyclerView taskList(WorkbenchHomeFragment wb, int tab) {
        // The holder is only set once the tab's page is bound; rows waits for holderRef before it
        // calls this.
        return ((TaskTabHolder) ((TaskTab) wb.pagerAdapter.tabs.get(tab)).holderRef.holder).binding.recyclerView;
    }

    static String loadedUrl(MainActivity main) {
        // Holds only while main.fragment is the notice web page; the answer is the last URL the
        // shadow WebView was asked to load.
        return shadowOf((WebView) ((NoticeWebFragment) main.fragment).binding17.webView).getLastLoadedUrl();
    }

    @Test
    public void workbenchShowsNoticesAppsAndTasksAndOpensThem() throws Exception {
        // Uses submitLogin rather than login, because login would put away the must-read dialog
        // this test checks.
        MainActivity main = startedFrom(submitLogin("zhangsan", "Zs123456"), MainActivity.class);
        WorkbenchHomeFragment wb = tab(main, 2, WorkbenchHomeFragment.class);

        // The unread must-read notice pops up; its button opens the notice page.
        waitFor(() -> mustRead(main) != null && mustRead(main).getView() != null);
        // requireView is only reached once the wait above has seen the dialog's view.
        View dialog = mustRead(main).requireView();
        assertEquals("关于召开年度表彰大会的通知", text(dialog, R.id.title_view));
        assertEquals("集团公告", text(dialog, R.id.board_name_view));
        dialog.findViewById(R.id.confirm_button).performClick();
        // Moves the looper past the app's 500 ms tap guard so the click's navigation takes effect.
        settle();
        assertTrue(main.fragment instanceof NoticeWebFragment);
        assertTrue(loadedUrl(main), loadedUrl(main).endsWith("/h5/#/notice/read"));
        // Confirming also removes the dialog from the fragment manager.
        assertEquals(null, mustRead(main));
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();
        // Back closes the web page, leaving no overlay fragment.
        assertEquals(null, main.fragment);

        // Banner with the newest notice of the user's companies, the unread hint, the saved apps.
        assertEquals("集团公告", wb.binding.titleView.getText().toString());
        assertTrue(texts(wb.binding.pager).contains("关于召开年度表彰大会的通知"));
        assertEquals(Arrays.asList("请假申请", "出差申请", "用车申请", "会议室预订", "添加常用"), texts(wb.binding.shortcutList));

        // To-do tab: badge counts all 12 to-dos, one page of 10 shows, load-more adds the rest.
        waitFor(() -> badge(wb, 0) == 12 && badge(wb, 3) == 2);
        // Tab 0 holds to-dos and tab 3 copied-to-me tasks; their badges (12 and 2) come from the
        // server's counts, not from the rows loaded.
        TaskTab todo = (TaskTab) wb.pagerAdapter.tabs.get(0);
        // The first page holds 10 of the 12 to-dos.
        waitFor(() -> todo.listAdapter.getItemCount() == 10);
        ((TaskTabHolder) todo.holderRef.holder).binding.refreshLayout.autoLoadMore();
        // idle alone does not move the clock, so each round advances 100 ms for the load-more's
        // delayed steps.
        waitFor(() -> {
            advance(java.time.Duration.ofMillis(100));
            return todo.listAdapter.getItemCount() == 12;
        });
        // Checks the first four texts of the first row: system, kind, label and initiator.
        assertEquals(Arrays.asList("OA系统", "用车申请", "发起人：", "赵磊"), texts(taskList(wb, 0).getChildAt(0)).subList(0, 4));

        // Tapping a to-do opens its H5 page with the task for the page's bridge.
        taskList(wb, 0).getChildAt(0).performClick();
        // The tap opens a NoticeWebFragment in place of the list.
        settle();
        NoticeWebFragment page = (NoticeWebFragment) main.fragment;
        assertTrue(loadedUrl(main), loadedUrl(main).endsWith("/h5/#/affair/detail"));
        // The page registers its bridge under this JavaScript name; H5GetDictionaryMessage answers
        // JSON text holding the tapped task and the user id.
        Object bridge = shadowOf((WebView) page.binding17.webView).getJavascriptInterface("HarmonyBridge");
        JSONObject info = new JSONObject(((app.notice.WebBridge) bridge).H5GetDictionaryMessage());
        assertEquals("用车申请", info.getJSONObject("pendingTaskMessage").getString("subCategoryValue"));
        assertEquals("u01", info.getString("userId"));
    }

    /** Shows task tab tab; once it lists n rows, answers their texts, one string per row. */
    static String rows(WorkbenchHomeFragment wb, int tab, int n) {
        // Tapping the tab's view switches the pager. The wait then needs both the adapter count
        // and the laid-out rows, since the adapter can hold items before they are drawn. For
        // example, rows(wb, 3, 3) answers three rows joined as "a b|c d|e f".
        wb.binding.tabLayout.getTabAt(tab).view.performClick();
        TaskTab page = (TaskTab) wb.pagerAdapter.tabs.get(tab);
        waitFor(() -> page.holderRef != null && page.listAdapter.getItemCount() == n && taskList(wb, tab).getChildCount() == n);
        java.util.List<String> out = new java.util.ArrayList<>();
        RecyclerView list = taskList(wb, tab);
        for (int i = 0; i < n; i++) out.add(String.join(" ", texts(list.getChildAt(i))));
        return String.join("|", out);
    }

    @Test
    public void tabsShowTheirOwnTasksSearchFiltersThemAndACopiedTaskGetsRead() throws Exception {
        MainActivity main = login("zhangsan", "Zs123456");
        WorkbenchHomeFragment wb = tab(main, 2, WorkbenchHomeFragment.class);
        waitFor(() -> badge(wb, 0) == 12 && badge(wb, 3) == 2);

        // Tab 1 lists finished tasks, tab 2 those the user started, tab 3 copied ones.
        String done = rows(wb, 1, 3);
        assertTrue(done, done.contains("审批通过") && done.contains("审批拒绝") && done.contains("事务终止"));
        String started = rows(wb, 2, 3);
        assertTrue(started, started.contains("33%") && started.contains("100%") && started.contains("已驳回"));
        // Called only to bind tab 3's page before its rows are tapped.
        rows(wb, 3, 3);

        // Opening an unread copied-to-me task tells the server it is read: the badge drops to 1.
        TaskTab copied = (TaskTab) wb.pagerAdapter.tabs.get(3);
        // Keeps the index of the last unread item; -1 when every item is read.
        int unread = -1;
        for (int i = 0; i < copied.items.size(); i++) {
            if (!((app.task.TaskItem) copied.items.get(i)).read) unread = i;
        }
        assertTrue(unread >= 0);
        // All three rows are laid out, so the child at unread matches the item at that index.
        taskList(wb, 3).getChildAt(unread).performClick();
        waitFor(() -> badge(wb, 3) == 1);
        // Asks the server directly, apart from the UI, so the drop to 1 is checked against the
        // server's own unread count for u01.
        GetToMeAffairUnreadCountRequest count = new GetToMeAffairUnreadCountRequest();
        count.userId = "u01";
        count.readStatusKeyword = "0";
        count.taskStatus = 4;
        assertEquals(Integer.valueOf(1), ApiClient.getInstance().create(OaApi.class)
                .countUnreadTasks(ApiHeaders.headers, count).blockingFirst().data);
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();

        // The search box filters every tab by the task's kind.
        wb.binding.searchInput.setText("请假");
        // With the filter, tab 0 keeps 2 to-dos and tab 3 keeps 1 task.
        assertTrue(rows(wb, 0, 2).contains("请假申请"));
        assertTrue(rows(wb, 3, 1).contains("请假申请"));
        wb.binding.clearButton.performClick();
        // Clearing the box restores all 3 copied tasks.
        rows(wb, 3, 3);
    }

    @Test
    public void bannerTurnsANoticeOpensAndPullingRefreshes() {
        MainActivity main = login("zhangsan", "Zs123456");
        WorkbenchHomeFragment wb = tab(main, 2, WorkbenchHomeFragment.class);
        // The hint appears once the notices' read states have come.
        waitFor(() -> "2条未读公告".equals(wb.binding.unreadHint.getText().toString()));
        assertEquals("集团公告", wb.binding.titleView.getText().toString());
        // A read-state answer without data leaves every notice as it was.
        NoticeManager.stateCallback.onSuccess(new Result<>());
        settle();
        assertEquals("2条未读公告", wb.binding.unreadHint.getText().toString());
        mustRead(main).dismiss();
        settle();

        // Every 3 s the banner turns to the next notice and names its board.
        advance(java.time.Duration.ofSeconds(3));
        settle();
        assertEquals(1, wb.binding.pager.getCurrentItem());
        assertEquals("科技公司公告", wb.binding.titleView.getText().toString());

        // Tapping the notice opens its page; it then counts as read.
        RecyclerView banner = (RecyclerView) wb.binding.pager.getChildAt(0);
        banner.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertTrue(loadedUrl(main), loadedUrl(main).endsWith("/h5/#/notice/detail"));
        assertEquals("n03", main.fragment.getArguments().getString("noticeId"));
        // Opening the notice marks it read, so the hint drops from 2 to 1.
        assertEquals("1条未读公告", wb.binding.unreadHint.getText().toString());
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();

        // A quick-access app opens its H5 page.
        wb.binding.shortcutList.getChildAt(0).performClick();
        settle();
        assertEquals("http://127.0.0.1:18080/h5/#/leave", loadedUrl(main));
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();

        // The apps saved elsewhere show after pulling the workbench down.
        ApiClient.getInstance().create(OaApi.class).updateApplications(ApiHeaders.headers,
                Arrays.asList("vehicle", "leave", "fixedAssets", "licenseSeal")).blockingFirst();
        wb.binding.refreshLayout.autoRefresh();
        // Advancing the clock lets the refresh finish; state None means the layout has returned to
        // rest.
        waitFor(() -> {
            advance(java.time.Duration.ofMillis(100));
            return texts(wb.binding.shortcutList).equals(Arrays.asList("用车申请", "请假申请", "固定资产", "证照用印", "添加常用"))
                    && wb.binding.refreshLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None;
        });
    }
}
