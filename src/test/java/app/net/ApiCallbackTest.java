/*
 * Sends real requests through ApiHeaders and ApiClient to the local OaServer and records which
 * AbstractCallback hooks fire. Each request gets a loading dialog. The tests check the hook order
 * for a success, a server refusal and no answer at all, and that the dialog is gone afterwards.
 * The server is stopped for one case and restarted in a finally block so later requests reach it.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.Login;

import app.api.OaApi;
import app.crypto.CryptoHelper;
import app.ui.base.LoadingDialog;
import oaserver.OaServer;
import testsupport.AppTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shared request path: ApiClient and ApiHeaders against the stand-in, and AbstractCallback's routing. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest extends AppTest {
    /** Writes down which hooks ran, in order, and whether the dialog showed during the request. */
    static final class Recorder extends AbstractCallback {
        final List<String> hooks = new ArrayList<>();
        Object result;

        @Override
        public void onStart() {
            // Records whether the dialog is already showing when onStart runs, shown as the
            // "+dialog" suffix.
            hooks.add("start" + (loadingDialog != null && loadingDialog.isShowing() ? "+dialog" : ""));
        }

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            hooks.add("success");
        }

        @Override
        public void onRequestFailed(int code, String message) {
            hooks.add("server " + code + " " + message);
        }

        @Override
        public void onFailure(int code, String message) {
            hooks.add("network " + code);
        }

        @Override
        public void execute() {
            hooks.add("execute");
        }

        /**
         * execute is the last hook in every path these tests record, so waiting on it waits for
         * the whole request.
         */
        boolean ended() {
            return hooks.contains("execute");
        }
    }

    private static Recorder request(String name, String password) throws Exception {
        Recorder callback = new Recorder();
        callback.setLoadingDialog(LoadingDialog.create(app(), "正在登录..."));
        // subscribe starts the request, and waitFor then polls until execute has run.
        ApiHeaders.loginWithPassword(name, CryptoHelper.encrypt(password), "1").subscribe(callback);
        waitFor(callback::ended);
        return callback;
    }

    @Test
    public void passwordLoginThroughTheSharedClient() throws Exception {
        Recorder right = request("zhangsan", "Zs123456");
        assertEquals(List.of("start+dialog", "success", "execute"), right.hooks);
        Login login = (Login) ((Result<?>) right.result).data;
        assertEquals("zhangsan", login.name);
        // The token opens the signed-in calls.
        ApiHeaders.headers.put("Authorization", login.token);
        Result<String> status = ApiClient.getInstance().create(OaApi.class)
                .getGesturePasswordStatus(ApiHeaders.headers).blockingFirst();
        // The signed-in call succeeds with code 200 and reports the gesture status as "1".
        assertEquals(200, status.code);
        assertEquals("1", status.data);

        Recorder wrong = request("zhangsan", "Zs000000");
        // A refused login reaches onRequestFailed with the server's code and message instead of
        // onSuccess, and the dialog is dismissed.
        assertEquals(List.of("start+dialog", "server 400 账号或密码错误", "execute"), wrong.hooks);
        assertFalse(wrong.loadingDialog.isShowing());
    }

    @Test
    public void failedResultsRouteToTheirHooks() throws Exception {
        // The server answers with an error code: the server hook, then execute; dialog gone.
        Recorder refused = new Recorder();
        refused.setLoadingDialog(LoadingDialog.create(app(), "正在获取验证码"));
        ApiHeaders.sendVerifyCode("13900000000", "login").subscribe(refused);
        waitFor(refused::ended);
        assertEquals(List.of("start+dialog", "server 404 该手机号未注册", "execute"), refused.hooks);
        assertFalse(refused.loadingDialog.isShowing());

        // No answer at all: the network hook, then execute; dialog gone.
        OaServer.stop();
        try {
            Recorder unanswered = request("zhangsan", "Zs123456");
            // With the server down, onFailure gets -1 and execute still runs.
            assertEquals(List.of("start+dialog", "network -1", "execute"), unanswered.hooks);
            assertFalse(unanswered.loadingDialog.isShowing());
        } finally {
            // Restarting in finally keeps the server up for the rest of the suite even if an
            // assertion above fails.
            OaServer.start();
        }
        // A request after the restart succeeds again.
        assertTrue(request("lisi", "Ls123456").hooks.contains("success"));
    }
}
