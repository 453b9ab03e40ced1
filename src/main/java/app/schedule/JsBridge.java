/*
 * Serves as the JavaScript bridge of WebViewFragment. The page pulls one JSON snapshot of account,
 * inset and attendee data, reads the current authorization header, and pushes person choices back.
 * Calls that act on the app are not run in place but posted to a main-looper Handler, because
 * WebView invokes interface methods on its own background thread.
 */
package app.schedule;

import app.callbacks.ChoosePersonTask;
import app.callbacks.PersonMessageTask;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.net.ApiHeaders;
import app.model.AccountStore;
import app.model.Attendee;
import app.model.ScheduleData;

public final class JsBridge {
    public final androidx.lifecycle.MutableLiveData scheduleData;
    public final WebViewFragment fragment;
    public final Handler handler;

    public JsBridge(WebViewFragment fragment, androidx.lifecycle.MutableLiveData liveData) {
        this.fragment = fragment;
        // Bound to the main looper so that posted tasks touch fragment views and LiveData from the
        // UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.scheduleData = liveData;
    }

    @JavascriptInterface
    public String H5GetDictionaryMessage() {
        WebViewFragment fragment = this.fragment;
        AccountStore store = AccountStore.getInstance(fragment.requireContext());
        HashMap map = new HashMap();
        // Converts the top inset from pixels to density-independent units for the page. For
        // example, a 72 px inset at density 3.0 gives 24.0. The value is 0 while windowInsets
        // stays Insets.NONE.
        map.put("topSpace", fragment.windowInsets.top / fragment.getResources().getDisplayMetrics().density);
        map.put("bottomSpace", 0);
        map.put("companyID", store.currentCompanyId);
        map.put("sysUserId", store.sysUserId);
        map.put("userId", store.userId);
        androidx.lifecycle.LiveData data = this.scheduleData;
        String[] personIds;
        // Without loaded schedule data or attendees, the page still gets an empty array under
        // selectPersonIDs rather than a missing key.
        if (data.getValue() == null || ((ScheduleData) data.getValue()).attendees == null) {
            personIds = new String[0];
        } else {
            ArrayList attendees = ((ScheduleData) data.getValue()).attendees;
            personIds = new String[attendees.size()];
            for (int i = 0; i < personIds.length; i++) {
                personIds[i] = ((Attendee) attendees.get(i)).userId;
            }
        }
        map.put("selectPersonIDs", personIds);
        map.put("mobile", store.mobile);
        map.put("currentDeptId", store.currentDeptId);
        map.put("isFromApp", 1);
        return new JSONObject(map).toString();
    }

    @JavascriptInterface
    public void H5SendPersonMessageToNative(String personIdsJson) {
        this.handler.post(new PersonMessageTask(17, this, personIdsJson));
    }

    @JavascriptInterface
    public void choosePersonToNative() {
        this.handler.post(new ChoosePersonTask(20, this));
    }

    @JavascriptInterface
    public String getAuthToken() {
        return (String) ApiHeaders.headers.get("Authorization");
    }
}
