/*
 * Exercises LoginActivity's login fragment in Robolectric: password and SMS-code sign-in against
 * the local server, the agreement prompt, the agreement links, and the later steps of LoginTask
 * fed directly. open must run first in each test, since type, tick and text look views up under
 * the fragment's root. Success is checked by MainActivity being the next started activity and by
 * fields of AccountStore.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.net.bean.request.LoginRequest;
import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.LoginInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.UserMenu;
import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.WebActivity;
import com.lanratra.xinshengjingoa.ui.login.LoginActivity;

import app.api.OaApi;
import app.crypto.CryptoHelper;
import app.model.AccountStore;
import app.net.ApiClient;
import app.net.ApiHeaders;
import app.ui.base.LoadingDialog;
import oaserver.OaServer;
import testsupport.AppTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen: password, SMS code, the agreement box and the agreement pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {
    private LoginActivity screen;
    private View root;

    private void open() {
        screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        root = screen.fragment.requireView();
    }

    private void type(int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private void tick() {
        // Clicking this view ticks the agreement box; without it the login button asks for
        // agreement first, as untickedAgreementAsksFirstThenAgreeLogsIn shows.
        root.findViewById(R.id.manualMode).performClick();
    }

    private TextView text(int id) {
        return root.findViewById(id);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        open();
        // verifyCode is the field that takes the user name here.
        type(R.id.verifyCode, "zhangsan");
        type(R.id.pwd, "Zs000000");
        tick();
        root.findViewById(R.id.userBtn).performClick();
        // The loading dialog shows as soon as the request starts and is dismissed once the
        // server's message arrives as a toast.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loading.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A refused login saves no token and opens no other screen.
        assertNull(AccountStore.getInstance(app()).token);
    }

    @Test
    public void smsCodeLoginWithResendCountdown() {
        open();
        // Switches the form to SMS mode: leafShadow appears and phoneMode hides.
        text(R.id.getVerifyCode).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.leafShadow).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.phoneMode).getVisibility());
        type(R.id.phone, "13800000002");
        TextView getCode = text(R.id.toManualMode);
        getCode.performClick();
        // Waits until the server holds a code for this phone and the login purpose, which means
        // the send has finished.
        waitFor(() -> OaServer.verifyCode("13800000002", "login") != null);
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("秒后可重新获取"));
        // The countdown reads the wall clock: move its start back as time passing would.
        LoginFragment form = (LoginFragment) screen.fragment;
        // The start is moved 30 seconds back, so after the next one-second tick the label reads 30
        // seconds left; the window is therefore 60 seconds (60 − 30).
        form.lastSendTime = System.currentTimeMillis() - 30_000;
        advance(Duration.ofSeconds(1));
        assertEquals("30秒后可重新获取", getCode.getText().toString());
        // 61 seconds back is past the 60-second window, so the next tick re-enables the button and
        // restores its label.
        form.lastSendTime = System.currentTimeMillis() - 61_000;
        advance(Duration.ofSeconds(1));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        // The code the server issued is typed into websiteEdit and submitted with the agreement
        // ticked.
        type(R.id.websiteEdit, OaServer.verifyCode("13800000002", "login"));
        tick();
        root.findViewById(R.id.userBtn).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        startedFrom(screen, MainActivity.class);
        // The saved account name comes from the server's user for this phone.
        assertEquals("李四", AccountStore.getInstance(app()).userName);
    }

    @Test
    public void untickedAgreementAsksFirstThenAgreeLogsIn() {
        open();
        type(R.id.verifyCode, "lisi");
        type(R.id.pwd, "Ls123456");
        // The agreement is not ticked this time, so the click raises the agreement question
        // instead of sending a request.
        root.findViewById(R.id.userBtn).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请阅读并同意服务协议和隐私协议。", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        TextView agree = ask.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("同意并登录", agree.getText().toString());
        // The positive button ticks loginType itself and goes on to log in.
        agree.performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertTrue(((CheckedTextView) root.findViewById(R.id.loginType)).isChecked());
        startedFrom(screen, MainActivity.class);
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        open();
        // hidePwd and userLink are the agreement links; each starts WebActivity with a title and a
        // page under the base URL.
        text(R.id.hidePwd).performClick();
        Intent agreement = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("服务协议", agreement.getCharSequenceExtra("title").toString());
        assertEquals("http://127.0.0.1:18080/h5/userAgreement.html", agreement.getStringExtra("url"));

        text(R.id.userLink).performClick();
        Intent privacy = shadowOf(screen).getNextStartedActivity();
        assertEquals("隐私政策", privacy.getCharSequenceExtra("title").toString());
        assertEquals("http://127.0.0.1:18080/h5/privacyPolicy.html", privacy.getStringExtra("url"));
    }

    /** The chain's later steps, answered as a server may: a menu without a post id, info without a sex. */
    @Test
    public void answersWithoutPostOrSexStillSaveTheAccount() throws Exception {
        // Logs in directly through OaApi and puts the token into the shared headers, so the task's
        // later calls run as a signed-in user.
        open();
        LoginRequest request = new LoginRequest();
        request.name = "zhangsan";
        request.password = CryptoHelper.encrypt("Zs123456");
        request.model = "1";
        request.client = "mobile";
        ApiHeaders.headers.put("Authorization", ApiClient.getInstance().create(OaApi.class).login(ApiHeaders.headers, request).blockingFirst().data.token);

        // A fresh task is given the user name and then handed an empty menu, one with no post id,
        // which skips the steps before it.
        LoginTask task = LoginTask.startLogin(screen, 0);
        task.userName = "zhangsan";
        Result<UserMenu> menu = new Result<>();
        menu.data = new UserMenu();
        task.menuHandler.onSuccess(menu);
        // The task clears its activity when the chain ends; the account is then saved with the
        // server's user id and the header token.
        waitFor(() -> task.activity == null);
        assertEquals("u01", AccountStore.getInstance(app()).userId);
        assertEquals(ApiHeaders.headers.get("Authorization"), AccountStore.getInstance(app()).token);

        LoginTask again = LoginTask.startLogin(screen, 0);
        again.firstInfoPass = false;
        Result<LoginInfo> info = new Result<>();
        info.data = new LoginInfo();
        info.data.id = "u01";
        // The info carries only an id and no sex, yet the store still gets a gender of 1.
        again.profileHandler.onSuccess(info);
        assertEquals(1, AccountStore.getInstance(app()).gender);
    }
}
