package app.net;

import android.content.Context;
import android.content.Intent;

import app.model.AccountStore;

import appcontext.AppContext;

import com.igexin.sdk.PushManager;
import com.lanratra.xinshengjingoa.ui.login.LoginActivity;

/**
 * Ends the session when an H5 page reports that its token expired: the push alias is unbound, the
 * stored account and the request token are cleared and the login screen opens, as on logout.
 */
public final class SessionManager {

    public static void clearSession() {
        Context context = AppContext.context;
        AccountStore store = AccountStore.getInstance(context);
        // The alias is read before the preferences behind it are cleared.
        PushManager.getInstance().unBindAlias(context, store.userId, true);
        // commit() writes synchronously, so the preferences are already empty when the login
        // screen starts.
        store.prefs.edit().clear().commit();
        AccountStore.instance = null;
        ApiHeaders.headers.remove("Authorization");
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK is needed to start from a non-activity context; CLEAR_TASK drops every screen
        // behind login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
