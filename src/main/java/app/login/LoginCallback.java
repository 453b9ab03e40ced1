/*
 * Carries a login through its chain of requests, using one instance per step, with mode naming the
 * step: 0 is the credential login, 1 the user-info fetch, 2 the menu fetch and 3 the
 * gesture-password status. Each success in steps 0 to 2 subscribes the next step's handler held on
 * the shared LoginTask, so the steps run in the order 0, 1, 2, 1, 3. The task's firstInfoPass flag
 * tells the two runs of step 1 apart. The token put into the shared header map by step 0 is what
 * every later request sends.
 */
package app.login;

import com.lanratra.xinshengjingoa.net.bean.result.Result;
import com.lanratra.xinshengjingoa.net.bean.result.data.Login;
import com.lanratra.xinshengjingoa.net.bean.result.data.LoginInfo;
import com.lanratra.xinshengjingoa.net.bean.result.data.UserMenu;

import app.api.OaApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.net.AbstractCallback;
import app.net.ApiClient;
import app.net.ApiHeaders;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.model.AccountStore;

import java.util.HashMap;
import java.util.List;

public final class LoginCallback extends AbstractCallback {
    /**
     * Step number, fixed per instance. The four instances are the handler fields of LoginTask.
     */
    public final int mode;
    public final LoginTask owner;

    public LoginCallback(LoginTask owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void execute() {
        // Only the final step finishes the login here, so a failed status check still
        // finishes the login.
        switch (this.mode) {
            case 3:
                LoginTask.handleSuccess(this.owner);
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestFailed(int code, String message) {
        // Errors in steps 0 to 2 end the login with a failure; an error in step 3 is ignored, so
        // its execute() still finishes the login.
        switch (this.mode) {
            case 0:
                LoginTask.handleFailure(this.owner, message);
                return;
            case 1:
                LoginTask.handleFailure(this.owner, message);
                return;
            case 2:
                LoginTask.handleFailure(this.owner, message);
                return;
            default:
                return;
        }
    }

    /**
     * Same routing as onRequestFailed: steps 0 to 2 end the login with the message, and step 3
     * does nothing here.
     */
    @Override
    public void onFailure(int code, String message) {
        switch (this.mode) {
            case 0:
                LoginTask.handleFailure(this.owner, message);
                return;
            case 1:
                LoginTask.handleFailure(this.owner, message);
                return;
            case 2:
                LoginTask.handleFailure(this.owner, message);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onSuccess(Object result) {
        LoginTask owner = this.owner;
        switch (this.mode) {
            case 0:
                LoginTask loginTask = owner;
                Result<Login> result3 = (Result) result;
                // Keeps the name from the login response; step 1's second pass saves it as the
                // store's loginName.
                loginTask.userName = result3.data.name;
                String authToken = result3.data.token;
                HashMap<String, String> map = ApiHeaders.headers;
                // HashMap.replace only changes Authorization if that key is already in the shared
                // headers. Every later request in the chain sends this map.
                map.replace("Authorization", authToken);
                // With a null post id the first info request runs with firstInfoPass still true,
                // so step 1 goes on to fetch the menu instead of saving the account.
                ApiHeaders.fetchUserInfo(null).subscribe(loginTask.profileHandler);
                return;
            case 1:
                LoginTask loginTask2 = owner;
                Result<LoginInfo> result4 = (Result) result;
                // First pass: the info result is not used. The menu is requested with the shared
                // headers, and the menu step then clears the flag and asks for the info again.
                if (loginTask2.firstInfoPass) {
                    HashMap<String, String> map2 = ApiHeaders.headers;
                    OaApi api = (OaApi) ApiClient.getInstance().create(OaApi.class);
                    api.getUserMenu(ApiHeaders.headers, "1").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(loginTask2.menuHandler);
                    return;
                }
                // Second pass: copies the profile into the shared account store and saves it
                // before the gesture request, so handleSuccess can read userId from it.
                AccountStore store = AccountStore.getInstance(loginTask2.activity);
                HashMap<String, String> map3 = ApiHeaders.headers;
                // The token is read back from the header map rather than from this response, so it
                // is whatever step 0 placed there.
                store.token = map3.get("Authorization");
                store.userId = result4.data.id;
                String str4 = result4.data.username;
                store.userName = str4;
                store.loginName = loginTask2.userName;
                // A sex value of "1" is stored as gender 0 and anything else, a missing one too,
                // as 1.
                if ("1".equals(result4.data.sex)) {
                    store.gender = 0;
                } else {
                    store.gender = 1;
                }
                // Only avatarType 1 gives portraitType 1; 0, 2 or any other value gives 0.
                if (result4.data.avatarType == 1) {
                    store.portraitType = 1;
                } else {
                    store.portraitType = 0;
                }
                store.portraitUrl = result4.data.avatarUrl;
                store.currentCompanyId = result4.data.currentCompanyId;
                store.currentDeptId = result4.data.currentDeptId;
                store.currentPostId = result4.data.currentPostId;
                store.sysUserId = result4.data.sysUserId;
                store.mobile = result4.data.mobile;
                store.phone = result4.data.phone;
                store.email = result4.data.email;
                store.primaryCompany = result4.data.companyName;
                List<String> list = result4.data.primaryRolesName;
                // A missing list and an empty list both become null rather than an empty array, so
                // readers of primaryRoles see null in either case.
                if (list == null || list.isEmpty()) {
                    store.primaryRoles = null;
                } else {
                    store.primaryRoles = result4.data.primaryRolesName.toArray(new String[0]);
                }
                List<String> list2 = result4.data.secondaryRolesName;
                // Same rule for the secondary roles.
                if (list2 == null || list2.isEmpty()) {
                    store.secondaryRoles = null;
                } else {
                    store.secondaryRoles = result4.data.secondaryRolesName.toArray(new String[0]);
                }
                store.cardToken = result4.data.cardToken;
                store.permissions = result4.data.permissions;
                store.save();
                HashMap<String, String> map4 = ApiHeaders.headers;
                OaApi api2 = (OaApi) ApiClient.getInstance().create(OaApi.class);
                api2.getGesturePasswordStatus(map4).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(loginTask2.gestureStatusHandler);
                return;
            case 2:
                LoginTask loginTask3 = owner;
                // The menu result is used only for its post id, which is passed to the second info
                // request.
                String postId = ((UserMenu) ((Result) result).data).postId;
                // With no post id the second info pass asks for the current post, so the account
                // is saved all the same.
                if (postId == null || postId.isEmpty()) {
                    loginTask3.firstInfoPass = false;
                    ApiHeaders.fetchUserInfo(null).subscribe(loginTask3.profileHandler);
                    return;
                } else {
                    loginTask3.firstInfoPass = false;
                    ApiHeaders.fetchUserInfo(postId).subscribe(loginTask3.profileHandler);
                    return;
                }
            default:
                LoginTask loginTask4 = owner;
                // Only a data value of "1" turns on hasGesturePassword. Whatever the value, the task
                // finishes in execute() in this mode.
                if ("1".equals(((Result) result).data)) {
                    AccountStore accountStore = AccountStore.getInstance(loginTask4.activity);
                    accountStore.hasGesturePassword = true;
                    // The flag is saved only when it is turned on. Any other status leaves the
                    // value already in the store unchanged rather than resetting it to false.
                    accountStore.save();
                    return;
                }
                return;
        }
    }
}
