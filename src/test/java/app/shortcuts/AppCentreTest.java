/*
 * Exercises the screen that edits the workbench's quick-access apps. The first test adds an app
 * from the full list, removes one from the chosen list, reorders the chosen list with a simulated
 * long-press drag and saves. It then checks the saved order on the server and on the workbench
 * grid. The second test checks the limit of four to seven chosen apps and that tapping a row opens
 * that app's web page. The helpers open the screen, find rows by text, send touch events and read
 * the server's list with a blocking call.
 */
package app.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.net.bean.result.AppShortcut;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;

import app.api.OaApi;
import app.net.ApiClient;
import app.net.ApiHeaders;
import testsupport.AppTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 7: the app centre (应用中心) chooses, orders and saves the workbench's quick-access apps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class AppCentreTest extends AppTest {
    /** From the workbench, taps its last quick-access cell, "添加常用". */
    static ShortcutFragment openAppCentre(MainActivity main) {
        WorkbenchHomeFragment wb = tab(main, 2, WorkbenchHomeFragment.class);
        // Once loaded, the grid holds five cells: four apps and the add cell, which is its last
        // child.
        waitFor(() -> texts(wb.binding.shortcutList).size() == 5);
        RecyclerView grid = wb.binding.shortcutList;
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        settle();
        // The tap stacks the app centre as the main activity's current sub-screen.
        return (ShortcutFragment) main.fragment;
    }

    /** The row of the full list named name. */
    static View row(ShortcutFragment centre, String name) {
        RecyclerView all = centre.binding.allList;
        // Only rows laid out as children are searched, so a row outside the visible area counts as
        // not listed.
        for (int i = 0; i < all.getChildCount(); i++) {
            if (texts(all.getChildAt(i)).contains(name)) return all.getChildAt(i);
        }
        throw new AssertionError(name + " not listed");
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now. After dispatch the event is recycled and the
        // clock moves 20 ms, so each event falls at a later time.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        advance(Duration.ofMillis(20));
    }

    /** Long-presses cell from of the grid and drags it onto cell to. */
    static void drag(RecyclerView grid, int from, int to) {
        View a = grid.getChildAt(from);
        View b = grid.getChildAt(to);
        // Coordinates are cell centres relative to the grid, because the events are sent to the
        // grid.
        float x = a.getLeft() + a.getWidth() / 2f;
        float y = a.getTop() + a.getHeight() / 2f;
        // A little past the target's middle, as a finger goes: the cell must pass the target's edge.
        float tx = b.getLeft() + b.getWidth() / 2f + Math.signum(b.getLeft() - a.getLeft()) * b.getWidth() / 4f;
        float ty = b.getTop() + b.getHeight() / 2f;
        touch(grid, MotionEvent.ACTION_DOWN, x, y);
        // Holding for 800 ms before the first move lets the long press start the drag.
        advance(Duration.ofMillis(800));
        // Each swap lays the grid out again before the next move can swap further.
        for (int i = 1; i <= 15; i++) {
            // Moves 1 to 10 each cover a tenth of the distance, so move 5 is halfway. Moves 11 to
            // 15 stay on the target and give the grid time to finish its swaps.
            touch(grid, MotionEvent.ACTION_MOVE, x + (tx - x) * Math.min(i, 10) / 10, y + (ty - y) * Math.min(i, 10) / 10);
        }
        touch(grid, MotionEvent.ACTION_UP, tx, ty);
        settle();
    }

    static List<String> savedApps() {
        List<String> names = new ArrayList<>();
        // Reads the server's saved list, in its stored order, with a blocking call.
        for (AppShortcut app : ApiClient.getInstance().create(OaApi.class).getApplications(ApiHeaders.headers).blockingFirst().data) {
            names.add(app.name);
        }
        return names;
    }

    @Test
    public void chooseOrderAndSaveTheQuickAccessApps() {
        MainActivity main = login("zhangsan", "Zs123456");
        ShortcutFragment centre = openAppCentre(main);
        View page = centre.requireView();
        RecyclerView chosen = centre.binding.selectedList;
        // The chosen list starts from the server's saved apps, and a chosen app's row in the full
        // list is marked as added.
        assertEquals(Arrays.asList("请假申请", "出差申请", "用车申请", "会议室预订"), texts(chosen));
        assertTrue(texts(row(centre, "请假申请")).contains("已添加"));

        // Add 公文管理, drop 出差申请, drag 公文管理 to the front.
        row(centre, "公文管理").findViewById(R.id.button).performClick();
        settle();
        assertTrue(texts(row(centre, "公文管理")).contains("已添加"));
        // Child 1 is the second chosen app. Removing it moves the later apps forward, and the
        // newly added app stays last.
        chosen.getChildAt(1).findViewById(R.id.selected_remove).performClick();
        settle();
        assertEquals(Arrays.asList("请假申请", "用车申请", "会议室预订", "公文管理"), texts(chosen));
        // Dragging the last cell onto the first moves it to the front and shifts the others back
        // one place.
        drag(chosen, 3, 0);
        assertEquals(Arrays.asList("公文管理", "请假申请", "用车申请", "会议室预订"), texts(chosen));

        // Here the title bar's title saves. With four apps the save succeeds and the app centre
        // closes.
        centre.binding.titleBar.title.performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals(null, main.fragment);
        assertEquals(Arrays.asList("公文管理", "请假申请", "用车申请", "会议室预订"), savedApps());
        WorkbenchHomeFragment wb = tab(main, 2, WorkbenchHomeFragment.class);
        assertEquals(Arrays.asList("公文管理", "请假申请", "用车申请", "会议室预订", "添加常用"), texts(wb.binding.shortcutList));
    }

    @Test
    public void fourToSevenAppsAndARowOpensItsPage() {
        MainActivity main = login("zhangsan", "Zs123456");
        ShortcutFragment centre = openAppCentre(main);
        RecyclerView chosen = centre.binding.selectedList;

        // After the removal only three apps remain, so saving is refused with a toast and the
        // centre stays open.
        chosen.getChildAt(0).findViewById(R.id.selected_remove).performClick();
        settle();
        centre.binding.titleBar.title.performClick();
        assertEquals("需要至少添加4个应用。", ShadowToast.getTextOfLatestToast());
        assertTrue(main.fragment == centre);

        // Adding back the removed app plus three more takes the list from three to seven. An
        // eighth add is refused and the list stays at seven.
        for (String name : Arrays.asList("请假申请", "办公用品", "固定资产", "证照用印")) {
            row(centre, name).findViewById(R.id.button).performClick();
            settle();
        }
        assertEquals(7, texts(chosen).size());
        row(centre, "公文管理").findViewById(R.id.button).performClick();
        assertEquals("最多只能添加7个。", ShadowToast.getTextOfLatestToast());
        assertEquals(7, texts(chosen).size());

        // Tapping the row itself, not its button, opens the app's page in a web fragment, checked
        // by the last loaded URL.
        row(centre, "公文管理").performClick();
        settle();
        app.notice.NoticeWebFragment page = (app.notice.NoticeWebFragment) main.fragment;
        assertEquals("http://127.0.0.1:18080/h5/#/officialDocument",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) page.binding17.webView).getLastLoadedUrl());
    }
}
