package com.lanratra.xinshengjingoa.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.net.bean.request.MessageListRequest;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.LoginInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.MessageItem;
import com.lanratra.xinshengjingoa.net.bean.result.data.Schedule;
import com.lanratra.xinshengjingoa.ui.MainActivity;

import app.api.OaApi;
import app.message.DeprecatedMessageCallback;
import app.net.ApiClient;
import app.net.ApiHeaders;
import app.notice.NoticeWebFragment;
import app.notice.WebBridgeTest;
import testsupport.AppTest;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 9: the message tab (inbox pages, opening a message, company/post switch). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MessageInboxTest extends AppTest {
    @Before
    public void fixedClock() {
        // Runs before any login, so everything the inbox loads is judged against the same clock.
        clockNow();
    }

    /** The inbox tab, once its first page is shown. */
    static DeprecatedMessageFragment inbox(MainActivity main) {
        DeprecatedMessageFragment inbox = tab(main, 0, DeprecatedMessageFragment.class);
        // A first page holds 20 messages, and the inbox is only used once all of them are in.
        waitFor(() -> inbox.messageAdapter.getItemCount() == 20);
        return inbox;
    }

    /** Scrolls the inbox to the message with receiverMsgId id; answers its row. */
    static View row(DeprecatedMessageFragment inbox, String id) {
        // If the id is listed twice, the last match wins. An id that is not listed fails the test.
        List<MessageItem> items = inbox.messageAdapter.getCurrentList();
        int at = -1;
        for (int i = 0; i < items.size(); i++) {
            if (id.equals(items.get(i).receiverMsgId)) at = i;
        }
        assertTrue(id + " not listed", at >= 0);
        // RecyclerView only binds rows near the viewport, so the row is scrolled to before its
        // holder is looked up.
        inbox.binding.recyclerView.scrollToPosition(at);
        settle();
        return inbox.binding.recyclerView.findViewHolderForAdapterPosition(at).itemView;
    }

    static String status(String id) {
        // The status comes straight from the server for user u01, and null means the id was not in
        // the answer.
        MessageListRequest all = new MessageListRequest("u01", "50", "1");
        for (MessageItem m : ApiClient.getInstance().create(OaApi.class).getMessageList(ApiHeaders.headers, all).blockingFirst().data.records) {
            if (id.equals(m.receiverMsgId)) return m.status;
        }
        return null;
    }

    /** The count the messages item's bubble shows: 0 unless it is shown and laid out with a size. */
    static int badge(MainActivity main) {
        View bubble = ((android.view.ViewGroup) main.findViewById(R.id.bottom_navigation_view)).getChildAt(0)
                .findViewById(R.id.bottom_navigation_bubble);
        String text = ((android.widget.TextView) bubble).getText().toString();
        // A hidden or unsized bubble counts as 0, so parseInt is only reached for a bubble
        // actually on screen.
        return bubble.isShown() && bubble.getWidth() > 0 && bubble.getHeight() > 0 ? Integer.parseInt(text) : 0;
    }

    @Test
    public void inboxPagesAndAMessageOpensAndGetsRead() throws Exception {
        MainActivity main = login("zhangsan", "Zs123456");
        DeprecatedMessageFragment inbox = inbox(main);
        assertEquals("张三", inbox.binding.nameText.getText().toString());
        waitFor(() -> "【办公室主任】".equals(inbox.binding.postText.getText().toString()));
        assertEquals("新盛景集团", inbox.binding.companyText.getText().toString());
        // zhangsan starts with 13 unread messages.
        waitFor(() -> badge(main) == 13);

        // Pulling up loads the second (last) page.
        inbox.binding.refreshLayout.autoLoadMore();
        // The load-more reply arrives on timed steps, so each poll moves the clock 100 ms. 20 plus
        // 2 makes 22, and the second page is the last.
        waitFor(() -> {
            advance(Duration.ofMillis(100));
            return inbox.messageAdapter.getItemCount() == 22;
        });

        // The newest unread approval message: its page opens, the server marks it read.
        View first = row(inbox, "r001");
        // iv_unread2 is the row's unread mark.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_unread2).getVisibility());
        assertEquals("请假申请待审批", texts(first).get(0));
        first.performClick();
        settle();
        NoticeWebFragment page = (NoticeWebFragment) main.fragment;
        assertTrue(shadowOf((WebView) page.binding17.webView).getLastLoadedUrl().endsWith("/h5/#/affair/detail"));
        // An approval message hands its task to the H5 page as JSON in affairData.
        JSONObject affair = new JSONObject(page.getArguments().getString("affairData"));
        assertEquals("1001", affair.getString("taskId"));
        assertEquals(0, affair.getInt("taskStatus"));
        // Opening marks the message read on the server ("1") and drops the badge from 13 to 12.
        waitFor(() -> "1".equals(status("r001")) && badge(main) == 12);
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();
        // Back in the inbox, the row's unread mark is gone.
        assertEquals(View.GONE, row(inbox, "r001").findViewById(R.id.iv_unread2).getVisibility());
    }

    @Test
    public void theLastUnreadMessageReadHidesTheBadge() {
        MainActivity main = login("lisi", "Ls123456");
        DeprecatedMessageFragment inbox = tab(main, 0, DeprecatedMessageFragment.class);
        // lisi has 2 messages with 1 unread, so reading that one takes the badge to zero.
        waitFor(() -> inbox.messageAdapter.getItemCount() == 2 && badge(main) == 1);
        row(inbox, "r101").performClick();
        settle();
        main.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> {
            settle();
            // At zero the bubble is hidden, not shown with "0".
            return !main.findViewById(R.id.bottom_navigation_bubble).isShown();
        });
    }

    /** Taps the message id; answers the H5 page it opened (or null). */
    static NoticeWebFragment open(MainActivity main, DeprecatedMessageFragment inbox, String id) {
        row(inbox, id).performClick();
        settle();
        // The empty wait lets queued work and replies run between the two settles.
        waitFor(() -> true);
        settle();
        // The result is null when the message opened no H5 page, for example after a toast only or
        // a native screen.
        return main.fragment instanceof NoticeWebFragment ? (NoticeWebFragment) main.fragment : null;
    }

    static String url(NoticeWebFragment page) {
        return shadowOf((WebView) page.binding17.webView).getLastLoadedUrl();
    }

    static void back(MainActivity main) {
        main.getOnBackPressedDispatcher().onBackPressed();
        settle();
    }

    @Test
    public void eachKindOfMessageGoesWhereItBelongs() throws Exception {
        MainActivity main = login("zhangsan", "Zs123456");
        DeprecatedMessageFragment inbox = inbox(main);

        NoticeWebFragment notice = open(main, inbox, "r003");
        // The notice page may open only after a server reply, so main.fragment is read again once
        // it has.
        waitFor(() -> main.fragment instanceof NoticeWebFragment);
        notice = (NoticeWebFragment) main.fragment;
        assertEquals("http://127.0.0.1:18080/h5/#/notice/detail", url(notice));
        assertEquals("n01", notice.getArguments().getString("noticeId"));
        back(main);
        open(main, inbox, "r008");
        // A withdrawn notice gives a toast and opens nothing.
        waitFor(() -> "该公告已撤回".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, main.fragment);

        NoticeWebFragment meeting = open(main, inbox, "r004");
        assertEquals("http://127.0.0.1:18080/h5/#/meeting/index", url(meeting));
        assertEquals("mt01", meeting.getArguments().getString("noticeId"));
        back(main);
        assertEquals("http://127.0.0.1:18080/h5/#/meetingroom/index", url(open(main, inbox, "r005")));
        back(main);
        // A vehicle message carries its own task id and status 3 in affairData.
        JSONObject vehicle = new JSONObject(open(main, inbox, "r006").getArguments().getString("affairData"));
        assertEquals("1021", vehicle.getString("taskId"));
        assertEquals(3, vehicle.getInt("taskStatus"));
        back(main);

        open(main, inbox, "r014");
        // A message with nothing to show only gives a toast.
        assertEquals("该消息暂无可查看的内容", ShadowToast.getTextOfLatestToast());

        open(main, inbox, "r002");
        waitFor(() -> main.fragment instanceof app.schedule.ScheduleDetailFragment);
        back(main);

        // The header's 私信 entry opens the H5 home page for the user.
        inbox.binding.imEntry.performClick();
        settle();
        app.message.WebViewFragment im = (app.message.WebViewFragment) main.fragment;
        assertEquals("http://127.0.0.1:18080/h5/#/?userId=u01",
                shadowOf((WebView) im.binding2.webView).getLastLoadedUrl());
        back(main);

        // A message of the workbench's menu goes to the workbench, on its "我发起的" tab.
        open(main, inbox, "r009");
        // The workbench is item 2 of the home pager, and its own pager must reach tab 2.
        waitFor(() -> main.content.homeBinding != null
                && ((androidx.viewpager2.widget.ViewPager2) main.content.homeBinding.secondary).getCurrentItem() == 2);
        com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment wb =
                tab(main, 2, com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment.class);
        waitFor(() -> wb.binding.viewPager.getCurrentItem() == 2);
    }

    @Test
    public void switchingCompanyAndPostChangesTheCurrentPost() {
        MainActivity main = login("zhangsan", "Zs123456");
        DeprecatedMessageFragment inbox = inbox(main);
        waitFor(() -> "【办公室主任】".equals(inbox.binding.postText.getText().toString()));

        inbox.binding.companyContainer.performClick();
        settle();
        assertEquals(View.VISIBLE, inbox.binding.toolbar.getVisibility());
        // zhangsan belongs to two companies, with one post in the current one.
        assertEquals(java.util.Arrays.asList("新盛景集团", "新盛景科技有限公司"), texts(inbox.binding.companyList));
        assertEquals(java.util.Arrays.asList("办公室主任"), texts(inbox.binding.postList));

        // Choosing the second company reloads the post list, which must show before a post can be
        // picked.
        inbox.binding.companyList.getChildAt(1).performClick();
        waitFor(() -> texts(inbox.binding.postList).equals(java.util.Arrays.asList("技术顾问")));
        inbox.binding.postList.getChildAt(0).performClick();
        waitFor(() -> "【技术顾问】".equals(inbox.binding.postText.getText().toString()));
        assertEquals("新盛景科技有限公司", inbox.binding.companyText.getText().toString());
        assertEquals(View.GONE, inbox.binding.toolbar.getVisibility());
        // The switch is saved on the server as the current post, and locally as the current
        // company.
        assertEquals("p05", ApiClient.getInstance().create(OaApi.class).getLoginInfo(ApiHeaders.headers, "1", null)
                .blockingFirst().data.currentPostId);
        assertEquals("c2", ((app.model.AccountStore) inbox.viewModel.accountData.getValue()).currentCompanyId);
    }

    @Test
    public void attachmentDownloadsAndAsksBeforeOverwriting() throws Exception {
        MainActivity main = login("zhangsan", "Zs123456");
        DeprecatedMessageFragment inbox = inbox(main);
        View meeting = row(inbox, "r004");
        meeting.findViewById(R.id.hint_attachment_container).performClick();
        settle();
        View attachment = ((android.view.ViewGroup) meeting.findViewById(R.id.file_list_layout)).getChildAt(0);
        assertTrue(attachment.isShown());
        assertEquals("会议纪要.txt", texts(attachment).get(0));

        // Where the download is expected to land, under the app's own external files.
        java.io.File saved = new java.io.File(app().getExternalFilesDir(null), "Downloads/会议纪要.txt");
        attachment.findViewById(R.id.message_download_file).performClick();
        // Pending transactions are run, so the download dialog can be found by its tag.
        inbox.getChildFragmentManager().executePendingTransactions();
        assertTrue(inbox.getChildFragmentManager().findFragmentByTag("file_download") != null);
        // Each round runs the download service and moves the clock 50 ms, until the saved toast
        // shows.
        waitFor(() -> {
            runDownloadService();
            advance(Duration.ofMillis(50));
            return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件已保存到：");
        });
        String minutes = new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8");
        assertTrue(minutes, minutes.startsWith("项目周例会纪要"));

        // Again: the file is there, so the user is asked; "覆盖" downloads it anew.
        java.nio.file.Files.write(saved.toPath(), "旧".getBytes("UTF-8"));
        // The toast is reset, so the wait below cannot pass on the first download's toast.
        ShadowToast.reset();
        attachment.findViewById(R.id.message_download_file).performClick();
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("文件已存在"));
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> {
            runDownloadService();
            advance(Duration.ofMillis(50));
            return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("文件已保存到：");
        });
        assertEquals(minutes, new String(java.nio.file.Files.readAllBytes(saved.toPath()), "UTF-8"));
    }

    /** The 私信 page keeps the app's bridge and the microphone to its own site. */
    @Test
    public void imPageKeepsItsBridgeAndMicrophoneToItsSite() {
        MainActivity main = login("zhangsan", "Zs123456");
        inbox(main).binding.imEntry.performClick();
        settle();
        WebView web = (WebView) ((app.message.WebViewFragment) main.fragment).binding2.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Links to the page's own site stay in the WebView (false). Others are handed to an
        // outside activity.
        assertFalse(client.shouldOverrideUrlLoading(web, WebBridgeTest.link("http://127.0.0.1:18080/h5/#/chat")));
        assertTrue(client.shouldOverrideUrlLoading(web, WebBridgeTest.link("https://example.com/")));
        assertEquals("https://example.com/", shadowOf(main).getNextStartedActivity().getDataString());
        // The microphone is granted only to the page's own origin and refused to any other.
        assertEquals("granted", askMicrophone(web, "http://127.0.0.1:18080"));
        assertEquals("denied", askMicrophone(web, "https://example.com"));
    }

    private static String askMicrophone(WebView web, String origin) {
        // The array lets the anonymous class write the answer. It stays null if neither grant nor
        // deny is called.
        String[] answer = {null};
        shadowOf(web).getWebChromeClient().onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(origin); }
            public String[] getResources() { return new String[] {RESOURCE_AUDIO_CAPTURE}; }
            public void grant(String[] resources) { answer[0] = "granted"; }
            public void deny() { answer[0] = "denied"; }
        });
        return answer[0];
    }

    /** Answers a server may give: a schedule without times, login info while no post is listed. */
    @Test
    public void answersWithoutTimesOrAPostLeaveTheInboxWorking() {
        MainActivity main = login("zhangsan", "Zs123456");
        DeprecatedMessageFragment inbox = inbox(main);
        waitFor(() -> "【办公室主任】".equals(inbox.binding.postText.getText().toString()));
        // A schedule without times must still open its detail screen; 1 selects how the callback
        // reads it.
        Result<Schedule> plan = new Result<>();
        plan.data = new Schedule();
        plan.data.scheduleName = "待定";
        plan.data.repeatingEvent = "0";
        plan.data.marker = "0";
        new DeprecatedMessageCallback(inbox, 1).onSuccess(plan);
        settle();
        assertTrue(main.fragment instanceof app.schedule.ScheduleDetailFragment);
        main.goBack();
        settle();

        // With no posts listed, the post text must keep the name it already shows.
        inbox.postAdapter.setItems(null);
        Result<LoginInfo> info = new Result<>();
        info.data = new LoginInfo();
        info.data.currentCompanyId = "c1";
        info.data.currentPostId = "p01";
        // 4 makes the callback handle login info.
        new DeprecatedMessageCallback(inbox, 4).onSuccess(info);
        assertEquals("【办公室主任】", inbox.binding.postText.getText().toString());
    }
}
