/*
 * Runs one login and reports how it ends. startLogin creates a task, shows its loading dialog and
 * subscribes loginHandler to the request for the chosen type. The four LoginCallback fields then
 * carry the chain of requests and finish through handleSuccess or handleFailure. Both of those
 * dismiss the dialog, drop the context and notify listener if one is set.
 */
package app.login;

import app.api.OaApi;
import app.net.ApiClient;
import app.net.ApiHeaders;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.model.AccountStore;
import app.ui.base.LoadingDialog;
import app.crypto.CryptoHelper;
import android.content.Context;

import com.igexin.sdk.PushManager;
import com.lanratra.xinshengjingoa.net.bean.request.LoginByMobileRequest;

import java.util.HashMap;

public final class LoginTask {
    /**
     * handleSuccess and the info step read this to reach the account store; it is nulled when the
     * login ends.
     */
    public Context activity;
    public LoadingDialog loadingDialog = null;
    /**
     * True until the menu step runs; it tells the two user-info passes apart.
     */
    public boolean firstInfoPass = true;
    public String userName = null;

    public final LoginCallback loginHandler = new LoginCallback(this, 0);
    public final LoginCallback profileHandler = new LoginCallback(this, 1);
    public final LoginCallback menuHandler = new LoginCallback(this, 2);
    public final LoginCallback gestureStatusHandler = new LoginCallback(this, 3);

    public LoginListener listener = null;

    public static void handleSuccess(LoginTask obj) {
        AccountStore store = AccountStore.getInstance(obj.activity);

        // Binds the push alias to the user id that the second info pass saved into the store.
        PushManager.getInstance().bindAlias(obj.activity, store.userId);

        obj.loadingDialog.dismiss();
        obj.activity = null;

        if (obj.listener != null) { obj.listener.onSuccess(); }
    }
    public static void handleFailure(LoginTask obj, String err) {
        obj.loadingDialog.dismiss();
        obj.activity = null;

        if (obj.listener != null) { obj.listener.onFailure(err); }
    }

    public static LoginTask startLogin(final Context activity, final int type, final String... args) {
        LoginTask task = new LoginTask();
        task.activity = activity;
        task.loadingDialog = LoadingDialog.create(activity, "正在登录...");
        LoginCallback handler = task.loginHandler;

        // Types 1 and 3 both send an encrypted password and differ only in the third argument, "1"
        // or "0". args[0] is the account and args[1] the password, or the pattern when called from
        // the unlock screen.
        if (type == 1) {
            task.loadingDialog.show();
            try {
                String passwd = CryptoHelper.encrypt(args[1]);
                ApiHeaders.loginWithPassword(args[0], passwd, "1").subscribe(handler);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        else if (type == 3) {
            task.loadingDialog.show();
            try {
                String passwd = CryptoHelper.encrypt(args[1]);
                ApiHeaders.loginWithPassword(args[0], passwd, "0").subscribe(handler);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        }
        else if (type == 2) {
            task.loadingDialog.show();
            String phoneNum = args[0];
            String verifyCode = args[1];
            HashMap<String, String> headers = ApiHeaders.headers;

            LoginByMobileRequest requestBody = new LoginByMobileRequest();
            requestBody.mobile = phoneNum;
            requestBody.number = verifyCode;
            requestBody.client = "mobile";

            OaApi api3 = (OaApi) ApiClient.getInstance().create(OaApi.class);
            api3.loginByMobile(ApiHeaders.headers, requestBody).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(handler);
        }
        return task;
    }

}
