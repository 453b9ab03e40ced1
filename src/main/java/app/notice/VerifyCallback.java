/*
 * LoginListener for the verify dialog. Success sends the bridge's stored base64 image into the web
 * page, and failure shows a short "verification failed" toast.
 */
package app.notice;

import android.widget.Toast;

import app.login.LoginListener;

public final class VerifyCallback implements LoginListener {
    public final WebBridge bridge;

    public VerifyCallback(WebBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onSuccess() {
        WebBridge bridge = this.bridge;
        // The image must already be stored in imageBase64. This method only forwards it.
        bridge.sendBase64ImageToH5(bridge.imageBase64);
    }

    @Override
    public void onFailure(String s) {
        Toast.makeText(this.bridge.activity.getActivity(), "验证失败", 0).show();
    }
}
