/*
 * Drives the logged-in profile tab (index 4) under Robolectric, clicking views as a user would and
 * checking the results both on screen and on the server. Each test starts from a fresh login as
 * the first account. The private helpers settings() and security() click from the tab into the
 * settings page and its account-security page, and each returns the view of whatever main.fragment
 * then holds, so later clicks act on that page. Server state is read back through OaApi calls made
 * with the shared ApiHeaders.headers and blocked on with blockingFirst(), so the assertions see
 * what the server stored rather than what the screen shows.
 */
package com.lanratra.xinshengjingoa.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.igexin.sdk.PushManager;
import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.GesturePasswordView;
import com.lanratra.xinshengjingoa.net.bean.request.CheckGesturePasswordRequest;
import com.lanratra.xinshengjingoa.net.bean.result.data.LoginInfo;
import com.lanratra.xinshengjingoa.ui.FaceDetectorActivity;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.SplashActivity;
import com.lanratra.xinshengjingoa.ui.WebActivity;
import com.lanratra.xinshengjingoa.ui.login.LoginActivity;

import app.account.AccountSecurityFragment;
import app.account.AvatarFragment;
import app.account.GestureCloseFragment;
import app.account.SignatureFragment;
import app.account.SignaturePadFragment;
import app.api.OaApi;
import app.crypto.CryptoHelper;
import app.model.AccountStore;
import app.net.ApiClient;
import app.net.ApiHeaders;
import oaserver.OaServer;
import testsupport.AppTest;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabTest extends AppTest {
    /**
     * Tests that log in again reassign this, so helpers that read main.fragment follow whichever
     * session is current.
     */
    private MainActivity main;
    private ProfileFragment tab;

    /**
     * Runs before each test, so every test begins on the profile tab of a new session with pending
     * work settled.
     */
    @Before
    public void openProfileTab() {
        clockNow();
        main = login("zhangsan", "Zs123456");
        tab = tab(main, 4, ProfileFragment.class);
        settle();
    }

    @Test
    public void headerAndSettingsClearTheCacheAndLogOut() throws Exception {
        // The header must show the account's name, organisation, post, title, phone and email; the
        // list itself is the failure message, so a mismatch prints every text found.
        List<String> header = texts(tab.requireView());
        assertTrue(header.toString(), header.containsAll(List.of("张三", "新盛景集团", "办公室主任", "技术顾问", "13800000001", "zhangsan@xsj.com")));

        // Writes exactly 2048 bytes into the cache dir; the settings page has to report this as 2
        // KB (2048 / 1024) and, after clearing, as 0 B.
        File cached = new File(app().getCacheDir(), "page.html");
        Files.write(cached.toPath(), new byte[2048]);
        // Creating and closing a database leaves a file in the databases directory, which the
        // check after clearing expects to survive.
        app().openOrCreateDatabase("notes.db", 0, null).close();
        // The page is opened only after the file is written, so the size it shows can include it.
        View settings = settings();
        assertEquals("2 KB", text(settings, R.id.tv_cache_size));
        settings.findViewById(R.id.ll_clear_cache).performClick();
        assertEquals("已清理缓存 2 KB", ShadowToast.getTextOfLatestToast());
        assertEquals("0 B", text(settings, R.id.tv_cache_size));
        assertFalse(cached.exists());
        // The app's databases are data, not cache.
        assertTrue(app().getDatabasePath("notes.db").exists());

        // Logging in set u01 as the push alias. Logout must clear it, empty the User preferences
        // and make the server answer 401 to the old headers.
        assertEquals("u01", PushManager.getInstance().alias);
        settings.findViewById(R.id.btn_logout).performClick();
        // Logout is not checked until the activity is finishing, because the check on which
        // activity was started depends on it.
        waitFor(main::isFinishing);
        startedFrom(main, LoginActivity.class);
        assertNull(PushManager.getInstance().alias);
        assertTrue(app().getSharedPreferences("User", 0).getAll().isEmpty());
        // The same call that returns the user elsewhere in this class now gets 401, which shows
        // the server-side session is gone and not just the local data.
        assertEquals(401, api().getLoginInfo(ApiHeaders.headers, "1", null).blockingFirst().code);
    }

    @Test
    public void signatureIsRedrawnOnThePadAndUploaded() {
        // The old value is kept so that the final check can tell a new upload from the stored
        // signature.
        String before = serverUser().signature;
        settings().findViewById(R.id.ll_signature).performClick();
        settle();
        // The cast is safe only because this account already has a signature, so the row opens the
        // viewer and not the pad.
        SignatureFragment mine = (SignatureFragment) main.fragment;
        // Checking the drawable while the loading dialog is still up would race the load.
        waitFor(() -> !mine.loadingDialog.isShowing());
        assertNotNull(((ImageView) mine.requireView().findViewById(R.id.iv_signature)).getDrawable());

        mine.requireView().findViewById(R.id.title).performClick(); // 重签
        settle();
        View pad = main.fragment.requireView();
        // An empty pad must be refused with a toast before any stroke is drawn.
        pad.findViewById(R.id.btn_submit).performClick();
        assertEquals("请签字后提交。", ShadowToast.getTextOfLatestToast());
        sign(pad);
        // A successful upload returns to the very same SignatureFragment instance, which is
        // compared by identity.
        waitFor(() -> main.fragment == mine);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertNotEquals(before, serverUser().signature);
    }

    @Test
    public void withoutASignatureThePadOpensAtOnce() {
        // The second account, which the server holds without a signature, replaces the session
        // opened before the test.
        main = login("lisi", "Ls123456");
        tab = tab(main, 4, ProfileFragment.class);
        settings().findViewById(R.id.ll_signature).performClick();
        waitFor(() -> main.fragment instanceof SignaturePadFragment);
        SignaturePadFragment pad = (SignaturePadFragment) main.fragment;
        sign(pad.requireView());
        waitFor(() -> main.fragment instanceof SignatureFragment);
        // The image is waited for on the viewer, because it appears only after the upload and
        // reload.
        waitFor(() -> ((ImageView) main.fragment.requireView().findViewById(R.id.iv_signature)).getDrawable() != null);
        assertNotNull(serverUser().signature);
    }

    @Test
    public void businessCardShowsAndSharingNeedsWeChat() {
        settings().findViewById(R.id.ll_business_card).performClick();
        settle();
        View card = main.fragment.requireView();
        // The test waits until the address has appeared, then checks the other card fields in one
        // go.
        waitFor(() -> texts(card).contains("北京市朝阳区建国路88号"));
        assertTrue(texts(card).containsAll(List.of("新盛景集团", "张三", "总经理办公室-办公室主任", "13800000001")));
        // No sharing app is installed under Robolectric, so tapping share ends in the
        // not-installed toast.
        card.findViewById(R.id.rl_share).performClick();
        assertEquals("未安装微信。", ShadowToast.getTextOfLatestToast());
        // Leaving the card unregisters its WeChat receiver.
        assertEquals(1, weChatReceivers());
        main.goBack();
        settle();
        assertEquals(0, weChatReceivers());
    }

    /**
     * Counts the application's registered receivers of class WxAppReceiver. The card test expects
     * 1 while the card is open and 0 after going back.
     */
    private static long weChatReceivers() {
        return shadowOf(app()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof app.account.WxAppReceiver).count();
    }

    @Test
    public void avatarAndFaceLoginAreSetInAccountSecurity() {
        View security = security();
        security.findViewById(R.id.ll_avatar).performClick();
        settle();
        DialogFragment picker = avatarPicker();
        RecyclerView avatars = picker.requireView().findViewById(R.id.avatar_list);
        // The list must hold four avatars, and a settle is needed after that so the item views are
        // laid out before one is clicked.
        waitFor(() -> avatars.getAdapter().getItemCount() == 4);
        settle();
        avatars.getChildAt(2).performClick(); // the second default avatar
        // The picker removes itself after a successful choice; isAdded turning false marks this.
        waitFor(() -> !picker.isAdded());
        LoginInfo user = serverUser();
        // A default avatar is stored with avatarType 0, and the local AccountStore must mirror the
        // server's avatarUrl.
        assertEquals(0, user.avatarType);
        assertEquals(user.avatarUrl, AccountStore.getInstance(app()).portraitUrl);

        ((Switch) security.findViewById(R.id.switch_face)).setChecked(true);
        // Switching face login on starts the detector for a result in register mode; answering
        // that intent with RESULT_OK is what completes enabling.
        Intent register = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(FaceDetectorActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("register", register.getStringExtra("mode"));
        shadowOf(main).receiveResult(register, Activity.RESULT_OK, null);
        settle();
        assertEquals("面容ID登录已启用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneAndPasswordChangeWithSmsCodes() {
        View security = security();
        security.findViewById(R.id.ll_phone).performClick();
        settle();
        View phone = main.fragment.requireView();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13900000009");
        phone.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) phone.findViewById(R.id.et_code)).setText(OaServer.verifyCode("13900000009", "updateMobile"));
        phone.findViewById(R.id.btn_change_phone).performClick();
        waitFor(() -> main.fragment instanceof AccountSecurityFragment);
        assertEquals("更换手机号成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000009", serverUser().mobile);
        assertTrue(texts(tab.requireView()).contains("13900000009"));
        // Clearing the singleton makes getInstance rebuild from stored data, which shows the new
        // mobile was saved and not just held in memory.
        AccountStore.instance = null; // as the next start reads the saved account
        assertEquals("13900000009", AccountStore.getInstance(app()).mobile);

        security.findViewById(R.id.ll_password).performClick();
        settle();
        View password = main.fragment.requireView();
        // The password page sends its code to the account's current mobile, shown with the middle
        // four digits masked, so the number changed above must appear here.
        password.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> texts(password).contains("验证码已发送至139****0009请注意查收"));
        ((EditText) password.findViewById(R.id.et_code)).setText(OaServer.verifyCode("13900000009", "updatePsd"));
        password.findViewById(R.id.btn_verify).performClick();
        // Only a correct code reveals the password panel, so the new password is typed after it
        // shows.
        waitFor(() -> password.findViewById(R.id.cl_password_panel).isShown());
        ((EditText) password.findViewById(R.id.et_password)).setText("Zs654321");
        password.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> main.fragment instanceof AccountSecurityFragment);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // A successful login with the new password shows the change reached the server.
        assertTrue(login("zhangsan", "Zs654321") != null);
    }

    @Test
    public void gesturePasswordTurnsOffOnAndIsReset() throws Exception {
        security().findViewById(R.id.ll_gesture).performClick();
        settle();
        GestureCloseFragment gesture = (GestureCloseFragment) main.fragment;
        View options = gesture.requireView().findViewById(R.id.ll_gesture_options);
        // The options are shown only while the gesture password is on, so their visibility follows
        // the server status checked below ("1" on, "0" off).
        assertTrue(options.isShown());
        gesture.requireView().findViewById(R.id.ll_gesture_close).performClick();
        waitFor(() -> !options.isShown());
        assertEquals("0", gestureStatus());

        gesture.requireView().findViewById(R.id.ll_gesture_close).performClick(); // now: turn on
        settle();
        // A new pattern is drawn twice, the second time as confirmation. With nodes 0..8 numbered
        // row by row, 2,4,6,8 runs from top right through the centre to bottom left and then
        // bottom right.
        draw(2, 4, 6, 8);
        draw(2, 4, 6, 8);
        waitFor(() -> main.fragment == gesture);
        assertEquals("手势密码设置成功。", ShadowToast.getTextOfLatestToast());
        assertTrue(options.isShown());
        assertEquals("1", gestureStatus());

        // Reset first asks for the current pattern and then for a new one twice.
        gesture.requireView().findViewById(R.id.ll_gesture_reset).performClick();
        settle();
        assertEquals("请绘制原手势密码", text(main.fragment.requireView(), R.id.tv_tip));
        draw(2, 4, 6, 8);
        waitFor(() -> "请绘制新手势密码".equals(text(main.fragment.requireView(), R.id.tv_tip)));
        draw(0, 3, 6, 7, 8);
        draw(0, 3, 6, 7, 8);
        waitFor(() -> main.fragment == gesture);
        // The server accepts the new pattern 0,3,6,7,8 (down the left column, then along the
        // bottom row) when it is sent encrypted, and answers 200.
        assertEquals(200, api().checkGesturePassword(ApiHeaders.headers, gestureRequest("0,3,6,7,8")).blockingFirst().code);

        // turned off, the next start asks for no gesture
        gesture.requireView().findViewById(R.id.ll_gesture_close).performClick();
        waitFor(() -> !options.isShown());
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class).setup();
        // Once readyFlags reaches 7 and one second has passed, the splash must go straight to
        // MainActivity, with no gesture screen.
        waitFor(() -> start.get().readyFlags == 7);
        advance(Duration.ofSeconds(1));
        startedFrom(start.get(), MainActivity.class);
        // Destroying the controller keeps the splash activity from outliving the test.
        start.destroy();
    }

    @Test
    public void aboutOpensItsPagesAndChecksForUpdates() throws InterruptedException {
        settings().findViewById(R.id.ll_about).performClick();
        settle();
        View about = main.fragment.requireView();
        assertEquals("V 1.0", text(about, R.id.tv_version));
        about.findViewById(R.id.ll_user_agreement).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("用户协议", page.getStringExtra("title"));
        // The page URL must start with the local test server's h5 path.
        assertTrue(page.getStringExtra("url").startsWith("http://127.0.0.1:18080/h5/"));

        about.findViewById(R.id.ll_check_update).performClick();
        waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // While the installed version is current, the new-version marker stays hidden.
        assertFalse(about.findViewById(R.id.iv_new_version).isShown());

        // an older build installed: the server's release is offered, downloaded and installed
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 0;
        about.findViewById(R.id.ll_check_update).performClick();
        // Waiting on both the dialog type and its showing state avoids picking up an earlier
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.findViewById(R.id.iv_new_version).isShown());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the download reports through the downloader's timed messages: let the clock run
        Intent allow = null;
        // Polls for up to 10 seconds of wall time. Each round runs the download service, moves the
        // scheduler clock 50 ms, gives other threads 20 ms, and drains the started activities to
        // look for the unknown-sources settings intent.
        long end = System.currentTimeMillis() + 10_000;
        while (allow == null && System.currentTimeMillis() < end) {
            runDownloadService();
            advance(Duration.ofMillis(50));
            Thread.sleep(20);
            // Every queued intent is drained each round, since other started activities may be
            // queued ahead of the settings request.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
                if ("android.settings.MANAGE_UNKNOWN_APP_SOURCES".equals(next.getAction())) allow = next;
            }
        }
        assertNotNull("no install permission asked", allow);
        // Install permission is granted before RESULT_OK is sent back, so that the app goes on to
        // the installer intent.
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(allow, Activity.RESULT_OK, null);
        settle();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download must have left a non-empty update.apk in the cache dir.
        assertTrue(new File(app().getCacheDir(), "update.apk").length() > 0);
    }

    @Test
    public void wrongCodesShortPasswordsAndUnmatchedGesturesAreRefused() throws Exception {
        View security = security();
        security.findViewById(R.id.ll_phone).performClick();
        settle();
        View phone = main.fragment.requireView();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13800000002"); // lisi's
        phone.findViewById(R.id.tv_get_code).performClick();
        // A number already taken is refused when the code is sent, and the get-code button stays
        // disabled afterwards.
        waitFor(() -> "验证码发送失败:该手机号已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.findViewById(R.id.tv_get_code).isEnabled());
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13900000009");
        ((EditText) phone.findViewById(R.id.et_code)).setText("000000");
        phone.findViewById(R.id.btn_change_phone).performClick();
        waitFor(() -> "更换手机号失败:验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong code, the stored mobile is unchanged.
        assertEquals("13800000001", serverUser().mobile);
        main.goBack();
        settle();

        security.findViewById(R.id.ll_password).performClick();
        settle();
        View password = main.fragment.requireView();
        ((EditText) password.findViewById(R.id.et_code)).setText("000000");
        password.findViewById(R.id.btn_verify).performClick();
        waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(password.findViewById(R.id.cl_password_panel).isShown());
        ((EditText) password.findViewById(R.id.et_password)).setText("Zs1");
        password.findViewById(R.id.btn_submit).performClick();
        assertEquals("密码长度不足", ShadowToast.getTextOfLatestToast());
        main.goBack();
        settle();

        security.findViewById(R.id.ll_gesture).performClick();
        settle();
        main.fragment.requireView().findViewById(R.id.ll_gesture_reset).performClick();
        settle();
        draw(2, 4, 6, 8); // not zhangsan's gesture
        waitFor(() -> "验证失败，请重新输入手势密码。".equals(ShadowToast.getTextOfLatestToast()));
        // The account's real pattern, 0,1,2,5,8, passes and moves on to asking for a new one.
        draw(0, 1, 2, 5, 8);
        waitFor(() -> "请绘制新手势密码".equals(text(main.fragment.requireView(), R.id.tv_tip)));
        // A confirmation that differs from the first drawing (0,3,6 against 0,3,6,7) is refused.
        draw(0, 3, 6);
        draw(0, 3, 6, 7);
        assertEquals("两次输入结果不一致，请重新输入。", ShadowToast.getTextOfLatestToast());
        // Two matching drawings of three nodes are still refused, because a pattern needs more
        // than three nodes.
        draw(0, 3, 6);
        draw(0, 3, 6);
        assertEquals("密码长度需要大于3", ShadowToast.getTextOfLatestToast());
        // After all the refusals, the original pattern is still the one the server accepts.
        assertEquals(200, api().checkGesturePassword(ApiHeaders.headers, gestureRequest("0,1,2,5,8")).blockingFirst().code);
    }

    // ---- the user's hands ----

    private View settings() {
        // Settles after the click so that main.fragment already holds the settings page when its
        // view is returned.
        tab.requireView().findViewById(R.id.iv_settings).performClick();
        settle();
        return main.fragment.requireView();
    }

    /**
     * Goes through settings() first, because account security is reached only from the settings
     * page.
     */
    private View security() {
        settings().findViewById(R.id.ll_account_security).performClick();
        settle();
        return main.fragment.requireView();
    }

    /** Writes a stroke on the signature pad and submits it. */
    private static void sign(View pad) {
        // Down, move and up share one timestamp t and form one stroke through (20,20), (60,50) and
        // (90,30). The submit click is part of signing, so callers do not click submit again.
        View canvas = pad.findViewById(R.id.signature_view);
        long t = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 50, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90, 30, 0));
        pad.findViewById(R.id.btn_submit).performClick();
    }

    /**
     * The picker is found among the activity's fragments, not in main.fragment; the test fails if
     * none is open.
     */
    private DialogFragment avatarPicker() {
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AvatarFragment) return (DialogFragment) f;
        }
        throw new AssertionError("no avatar picker open");
    }

    /** Drags a finger over the open gesture pad's nodes (0..8, row by row) and lifts it. */
    private void draw(int... nodes) {
        // Passes the gesture view of the current fragment to the AppTest overload, then settles so
        // that the tip text and toasts are updated.
        draw((GesturePasswordView) main.fragment.requireView().findViewById(R.id.gesture_view), nodes);
        settle();
    }

    /**
     * A new API is built from the shared client on each call, so every request carries whatever
     * ApiHeaders.headers holds at that moment.
     */
    private static OaApi api() {
        return ApiClient.getInstance().create(OaApi.class);
    }

    /**
     * The "1" and null arguments are the same as in the 401 check after logout, so both calls ask
     * for the same user record.
     */
    private static LoginInfo serverUser() {
        return api().getLoginInfo(ApiHeaders.headers, "1", null).blockingFirst().data;
    }

    /**
     * Returns the status string, which the gesture test expects to be "1" while on and "0" while
     * off.
     */
    private static String gestureStatus() {
        return api().getGesturePasswordStatus(ApiHeaders.headers).blockingFirst().data;
    }

    /**
     * The pattern goes to the server as CryptoHelper.encrypt of the comma-separated node list.
     */
    private static CheckGesturePasswordRequest gestureRequest(String pattern) throws Exception {
        CheckGesturePasswordRequest r = new CheckGesturePasswordRequest();
        r.psd = CryptoHelper.encrypt(pattern);
        return r;
    }
}
