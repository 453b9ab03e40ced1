/*
 * A dialog button listener whose behaviour depends on the kind number. Kind 0 cancels the dialog
 * and notifies every TaskCallback in ListenerRegistry that the target holder closed. Kind 1 marks
 * the login header checked and logs in. Any other kind opens a DownloadFileDialog for the web
 * bridge's pending download URL.
 */
package app.callback;

import android.content.DialogInterface;
import android.widget.CheckedTextView;

import app.login.LoginFragment;
import app.notice.DownloadFileDialog;
import app.notice.VerifyCallback;
import app.notice.WebBridge;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

public final class ClickDispatchListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickDispatchListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                dialogInterface.cancel();
                for (TaskCallback callback : (ArrayList<TaskCallback>) ListenerRegistry.listeners) {
                    callback.onClosed((TaskHolder) this.target);
                }
                return;
            case 1:
                LoginFragment loginFragment = (LoginFragment) this.target;
                ((CheckedTextView) loginFragment.views.headerView).setChecked(true);
                loginFragment.doLogin();
                return;
            default:
                WebBridge webBridge = ((VerifyCallback) this.target).bridge;
                FragmentManager registry = webBridge.activity.getChildFragmentManager();
                String str = webBridge.downloadUrl;
                DownloadFileDialog downloadFileDialog = new DownloadFileDialog();
                downloadFileDialog.url = str;
                // The tag includes the URL, so dialogs for different files get distinct fragment
                // tags.
                downloadFileDialog.show(registry, "DownloadFileDialog_" + str);
                // show() commits its fragment transaction asynchronously, so this callback is set
                // before the dialog fragment is actually created.
                downloadFileDialog.verifyCallback = webBridge.verifyCallback;
                return;
        }
    }
}
