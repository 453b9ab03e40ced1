/*
 * Drives the JavaScript bridge of a signed-in approval page under Robolectric. One test reads the
 * token and user fields the bridge hands the page, checks which links stay in the WebView, takes a
 * file input through the option dialog and the picker back to the page's callback, and closes the
 * page through both return calls. The other downloads a file through the bridge, overwrites it
 * after a confirmation, and sends input that is not JSON. Both tests find the page and the bridge
 * through SignApprovalTest. Every check waits for queued UI and network work through settle or
 * waitFor first.
 */
package app.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.workbench.WorkbenchHomeFragment;
import com.nareshchocha.filepickerlibrary.ui.activitys.DocumentFilePickerActivity;
import com.nareshchocha.filepickerlibrary.ui.activitys.PickerStandIn;

import app.net.ApiHeaders;
import app.task.TaskTab;
import app.ui.base.OptionPickerDialog;
import testsupport.AppTest;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Job 8 (and 13 for the workbench's pages): what an H5 page asks of the app through "HarmonyBridge". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WebBridgeTest extends AppTest {
    /** The page's file input with its accept types. */
    static WebChromeClient.FileChooserParams fileInput() {
        // Only getAcceptTypes gives a value, a single wildcard type, and the mode is a single-file
        // open. createIntent returns null, so the picker intent checked below cannot come from it.
        return new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"*/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
    }

    /** The page following a link to url. */
    public static WebResourceRequest link(String url) {
        // A main-frame GET with a user gesture and no redirect, so shouldOverrideUrlLoading sees a
        // plain tap on a link. The headers map is empty and can be changed.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }

    @Test
    public void bridgeGivesThePageTheUserAFileAndTheWayBack() throws Exception {
        MainActivity main = login("zhangsan", "Zs123456");
        // The workbench tab is fetched before the page opens so its to-do tab can be compared
        // after the page asks for a refresh.
        WorkbenchHomeFragment wb = tab(main, 2, WorkbenchHomeFragment.class);
        NoticeWebFragment page = SignApprovalTest.approvalPage(main);
        WebView web = SignApprovalTest.web(page);
        WebBridge bridge = SignApprovalTest.bridge(page);

        // The token must not be empty and must equal the Authorization header the app's own API
        // calls send, so the page calls the server as the same user.
        assertFalse(bridge.getAuthToken().isEmpty());
        assertEquals(ApiHeaders.headers.get("Authorization"), bridge.getAuthToken());
        // H5GetDictionaryMessage returns the signed-in user's fields as a JSON string, which is
        // parsed here.
        JSONObject user = new JSONObject(bridge.H5GetDictionaryMessage());
        assertEquals("张三", user.getString("username"));
        assertEquals("u01", user.getString("userId"));
        assertEquals("s01", user.getString("sysUserId"));
        assertEquals("c1", user.getString("companyID"));
        assertEquals("d01", user.getString("currentDeptId"));
        assertEquals("13800000001", user.getString("mobile"));
        assertEquals(1, user.getInt("isFromApp"));

        // Only the app's own site stays in the page with the bridge; another opens outside.
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the link itself and keeps the bridge. true means the app
        // took the link and started an activity with the URL as its data, which the next assertion
        // reads.
        assertFalse(client.shouldOverrideUrlLoading(web, link("http://127.0.0.1:18080/h5/#/affair/list")));
        assertTrue(client.shouldOverrideUrlLoading(web, link("https://example.com/")));
        assertEquals("https://example.com/", shadowOf(main).getNextStartedActivity().getDataString());

        // The page's file input: "选文件" goes to the file picker; its file reaches the page.
        File file = new File(PickerStandIn.folder(app()), "请假条.txt");
        // The file goes in the folder PickerStandIn reads, so the picker built below can hand it
        // back. mkdirs makes sure the folder exists before the write.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "病假两天".getBytes("UTF-8"));
        // The callback stores what the chooser delivers. onShowFileChooser returning true means
        // the app took the input and must call the callback later.
        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        ValueCallback<Uri[]> input = chosen::set;
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, input, fileInput()));
        // The option dialog shows asynchronously, so the test waits for it before tapping its
        // entry.
        waitFor(() -> SignApprovalTest.shown(page, OptionPickerDialog.class) != null);
        SignApprovalTest.tap(SignApprovalTest.shown(page, OptionPickerDialog.class).requireView(), "选文件");
        // The main activity starts the picker for a result. The test builds that activity itself
        // and passes its result code and intent back through receiveResult, so the app's result
        // handler runs without a real picker.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DocumentFilePickerActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(DocumentFilePickerActivity.class, asked.intent).setup().get();
        shadowOf(main).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // settle lets the result reach the page's callback. Read earlier, chosen.get() would still
        // be null.
        settle();
        assertEquals(Uri.fromFile(file), chosen.get()[0]);

        // Done with the task: the page asks the workbench to reload its tabs and closes.
        TaskTab todo = (TaskTab) wb.pagerAdapter.tabs.get(0);
        // The first item is kept so the reloaded list can be told apart from the old one by
        // identity.
        Object shownBefore = todo.items.get(0);
        bridge.returnToNativeRefreshMessage();
        settle();
        assertEquals(null, main.fragment);
        // The reload is done when the list holds ten items again and its first item is a new
        // object.
        waitFor(() -> todo.items.size() == 10 && todo.items.get(0) != shownBefore);

        // A plain "back" from another page.
        SignApprovalTest.bridge(SignApprovalTest.approvalPage(main)).returnToNative();
        settle();
        assertEquals(null, main.fragment);
    }

    static void awaitSaved() {
        // Each poll runs the pending download-service work and advances the clock 50 ms. It stops
        // once the latest toast starts with the saved-to prefix. String.valueOf turns a missing
        // toast into "null" instead of throwing.
        waitFor(() -> {
            runDownloadService();
            advance(java.time.Duration.ofMillis(50));
            return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("文件已保存到：");
        });
    }

    @Test
    public void pageDownloadsAFileAndAsksBeforeOverwriting() throws Exception {
        MainActivity main = login("zhangsan", "Zs123456");
        NoticeWebFragment page = SignApprovalTest.approvalPage(main);
        WebBridge bridge = SignApprovalTest.bridge(page);

        // The argument is a JSON string holding the file URL. The download dialog must show before
        // the file is saved.
        bridge.H5DownLoadFile("{\"fileUrl\":\"http://127.0.0.1:18080/files/att2\"}");
        settle();
        assertTrue(SignApprovalTest.shown(page, DownloadFileDialog.class) != null);
        awaitSaved();
        // The saved file is named after the URL's last path segment, under the app's external
        // Downloads folder.
        File saved = new File(app().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "att2");
        String duty = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
        assertTrue(duty, duty.startsWith("端午节值班安排"));

        // New content makes the second download visible, because afterwards the file must match
        // the first download again. The toast is reset so awaitSaved waits for the new save and
        // not the old message.
        Files.write(saved.toPath(), "旧".getBytes("UTF-8"));
        org.robolectric.shadows.ShadowToast.reset();
        bridge.H5DownLoadFile("{\"fileUrl\":\"http://127.0.0.1:18080/files/att2\"}");
        settle();
        androidx.appcompat.app.AlertDialog ask = null;
        // The confirmation is the last showing AlertDialog among all shown dialogs. If none
        // matches, ask stays null.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof androidx.appcompat.app.AlertDialog && d.isShowing()) ask = (androidx.appcompat.app.AlertDialog) d;
        }
        assertTrue(texts(ask.getWindow().getDecorView()).contains("文件已存在，是否覆盖？"));
        // The positive button agrees to overwrite.
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSaved();
        assertEquals(duty, new String(Files.readAllBytes(saved.toPath()), "UTF-8"));

        // Input that is not JSON gets a data-error toast instead of a download.
        bridge.H5DownLoadFile("不是JSON");
        settle();
        assertEquals("数据错误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
