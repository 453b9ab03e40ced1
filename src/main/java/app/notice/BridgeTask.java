/*
 * Runs one of several web-page requests on the thread it is posted to, chosen by the kind code
 * given at construction. WebBridge posts these tasks to its main-thread handler. Kind 0 shows a
 * loading dialog and requests signature data, which is delivered to the bridge's picker callback.
 * Kind 1 navigates back. Kind 2 notifies the fragment's dismiss listener, if one is set, and then
 * navigates back. Any other kind shows an error toast.
 */
package app.notice;

import android.widget.Toast;

import com.lanratra.xinshengjingoa.ui.MainActivity;

import app.api.OaApi;
import app.ui.base.LoadingDialog;
import app.net.AbstractCallback;
import app.net.ApiClient;
import app.net.ApiHeaders;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class BridgeTask implements Runnable {
    public final int kind;
    public final WebBridge bridge;

    public BridgeTask(WebBridge bridge, int kind) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        WebBridge bridge = this.bridge;
        switch (this.kind) {
            case 0:
                LoadingDialog dialog = LoadingDialog.create(bridge.activity.getActivity(), "正在获取签名信息");
                AbstractCallback callback = bridge.pickerCallback;
                // The dialog is attached to the callback before the request is subscribed, so it
                // is in place before any response arrives.
                callback.setLoadingDialog(dialog);
                ((OaApi) ApiClient.getInstance().create(OaApi.class)).getSignature(ApiHeaders.headers).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback);
                return;
            case 1:
                ((MainActivity) bridge.activity.getActivity()).goBack();
                return;
            case 2:
                // The dismiss listener runs before navigating back, so it still sees the fragment
                // attached.
                NoticeWebFragment cardId = bridge.activity;
                Dismissible dismissible = cardId.favoriteList;
                if (dismissible != null) {
                    dismissible.onDismiss();
                }
                ((MainActivity) cardId.getActivity()).goBack();
                return;
            default:
                // Reached with kind 3, which WebBridge posts when a download message cannot be
                // read as JSON. Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(bridge.activity.getActivity(), "数据错误", 0).show();
                return;
        }
    }
}
