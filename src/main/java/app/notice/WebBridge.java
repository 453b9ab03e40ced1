/*
 * JavaScript interface for the notice web page. The WebView calls @JavascriptInterface methods off
 * the main thread. Methods that touch fragments or dialogs therefore post their work to
 * mainHandler, mostly as BridgeTask kinds 0 to 3, while the getters return their data directly.
 * The bridge carries the process instance id and pending-task JSON given at construction. It
 * returns them, together with account fields, when the page asks. sendBase64ImageToH5 calls back
 * into the page.
 */
package app.notice;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import app.callback.ResultCallback;
import app.message.DeferredAction;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;

import org.json.JSONObject;

import app.model.AccountStore;
import app.net.ApiHeaders;

public final class WebBridge {
    public final NoticeWebFragment activity;
    public final Handler mainHandler;
    public final String pendingTaskJson;
    public final String processInstanceId;
    public String downloadUrl;
    public String imageBase64;
    public final VerifyCallback verifyCallback;
    public final ResultCallback pickerCallback;

    public WebBridge(NoticeWebFragment fragment, String instanceId, String json) {
        this.activity = fragment;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.verifyCallback = new VerifyCallback(this);
        // Kind 12 tells ResultCallback which handler to use. BridgeTask kind 0 subscribes this
        // callback to the signature request.
        this.pickerCallback = new ResultCallback(12, this);
        this.processInstanceId = instanceId;
        this.pendingTaskJson = json;
    }

    @android.webkit.JavascriptInterface
    public void H5DownLoadFile(String message) {
        try {
            // Input that is not JSON or lacks "fileUrl" throws JSONException, which leads to the
            // error-toast task.
            this.downloadUrl = new JSONObject(message).getString("fileUrl");
            // Copying to a local makes the posted lambda use this call's URL, even if a later call
            // changes downloadUrl before the lambda runs.
            String fileUrl = this.downloadUrl;
            // The page calls in on the bridge's thread; the dialog is shown on the main thread.
            this.mainHandler.post(() -> {
                FragmentManager manager = this.activity.getChildFragmentManager();
                DownloadFileDialog dialog = new DownloadFileDialog();
                dialog.fileUrl = fileUrl;
                dialog.show(manager, "DownloadFileDialog_" + fileUrl);
                // show() commits its transaction asynchronously, so the field is set before the
                // dialog's lifecycle starts.
                dialog.verifyCallback = this.verifyCallback;
            });
        } catch (org.json.JSONException e) {
            this.mainHandler.post(new BridgeTask(this, 3));
        }
    }

    @android.webkit.JavascriptInterface
    public String getAuthToken() {
        // Returns the current Authorization header value, or null when the map holds none.
        return (String) ApiHeaders.headers.get("Authorization");
    }

    @android.webkit.JavascriptInterface
    public void returnToNative() {
        this.mainHandler.post(new BridgeTask(this, 1));
    }

    @android.webkit.JavascriptInterface
    public String H5GetDictionaryMessage() {
        NoticeWebFragment noticeWebFragment = this.activity;
        AccountStore account = AccountStore.getInstance(noticeWebFragment.getContext());
        HashMap map = new HashMap();
        // topSpace is the top system-bar inset converted to dp. For example, 84px at density 2.625
        // gives 32.0. The insets must already be set by WebChooserCallback's inset listener.
        map.put("topSpace", noticeWebFragment.insets.top / noticeWebFragment.getResources().getDisplayMetrics().density);
        map.put("bottomSpace", 0);
        map.put("companyID", account.currentCompanyId);
        map.put("sysUserId", account.sysUserId);
        map.put("userId", account.userId);
        map.put("username", account.userName);
        map.put("mobile", account.mobile);
        map.put("currentDeptId", account.currentDeptId);
        map.put("isFromApp", 1);
        map.put("processInstanceId", this.processInstanceId);
        // If pendingTaskJson does not parse as a JSON object, pendingTaskMessage is left out and
        // the other fields are still returned.
        try {
            map.put("pendingTaskMessage", new JSONObject(this.pendingTaskJson));
        } catch (org.json.JSONException ignored) {
        }
        return new JSONObject(map).toString();
    }

    @android.webkit.JavascriptInterface
    public void H5TransactionCommit() {
        this.mainHandler.post(new BridgeTask(this, 0));
    }

    @android.webkit.JavascriptInterface
    public void H5TokenExpired(String message) {
        // The message text is not read. Only a DeferredAction of kind 0 is posted.
        this.mainHandler.post(new DeferredAction(0));
    }

    public final void sendBase64ImageToH5(String data) {
        WebView webView = (WebView) this.activity.binding17.webView;
        // The value is passed as a quoted JS string literal.
        webView.evaluateJavascript("window.AppSendBase64ImageToH5(" + JSONObject.quote(data) + ")", null);
    }

    @android.webkit.JavascriptInterface
    public void returnToNativeRefreshMessage() {
        this.mainHandler.post(new BridgeTask(this, 2));
    }
}
