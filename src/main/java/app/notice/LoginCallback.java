/*
 * Reacts to a code reported through ItemSelectListener for the web bridge. Code 0 opens a
 * signature pad fragment whose target is a new LoginCallback on the same bridge. Code 1 shows a
 * VerifyFragment dialog in the notice fragment's child fragment manager. Any other code does
 * nothing.
 */
package app.notice;

import com.lanratra.xinshengjingoa.ui.MainActivity;

import app.account.SignaturePadFragment;
import app.ui.base.ItemSelectListener;
import androidx.fragment.app.FragmentManager;

public final class LoginCallback implements ItemSelectListener {
    public final WebBridge bridge;

    public LoginCallback(WebBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onItemSelected(int errorCode, Object obj) {
        String msg = (String) obj;
        WebBridge bridge = this.bridge;
        if (errorCode == 0) {
            bridge.getClass();
            SignaturePadFragment fragment = new SignaturePadFragment();
            fragment.signatureTarget = new LoginCallback(bridge);
            ((MainActivity) bridge.activity.getActivity()).showFragment(fragment);
            return;
        }
        if (errorCode == 1) {
            FragmentManager manager = bridge.activity.getChildFragmentManager();
            // When verification succeeds, this listener sends the bridge's stored base64 image
            // back to the page. When it fails, the listener shows a toast.
            VerifyCallback listener = new VerifyCallback(bridge);
            VerifyFragment dialogFragment = new VerifyFragment();
            dialogFragment.loginCallback = listener;
            // Using the child manager ties the dialog to the notice fragment rather than to the
            // activity.
            dialogFragment.show(manager, "LoginDialog");
            return;
        }
        bridge.getClass();
    }
}
