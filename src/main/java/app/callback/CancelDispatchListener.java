/*
 * A dialog cancel listener that chooses its reaction from the kind number given at construction
 * and casts the stored target to the type that kind expects. Kind 0 stops the shared downloader
 * and tells every registered TaskCallback that the target holder closed. Kind 1 cancels a network
 * callback. Kind 2 raises splash ready flag 1. Kind 3 cancels both upload callbacks of a signature
 * pad. Any other kind cancels a signature observer and navigates back.
 */
package app.callback;

import android.content.DialogInterface;

import app.account.SignatureFragment;
import app.account.SignaturePadFragment;
import app.account.UploadCallback;

import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.SplashActivity;

import download.DownloadListener;

import app.net.AbstractCallback;

import java.util.ArrayList;

public final class CancelDispatchListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    /**
     * If the target's type does not match what the kind expects, onCancel throws
     * ClassCastException.
     */
    public CancelDispatchListener(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                Object obj = this.target;
                // The download is cancelled with the registry's stored message before the
                // listeners receive onClosed.
                DownloadListener.downloader.cancel(ListenerRegistry.message);
                for (TaskCallback callback : (ArrayList<TaskCallback>) ListenerRegistry.listeners) {
                    callback.onClosed((TaskHolder) obj);
                }
                return;
            case 1:
                ((AbstractCallback) this.target).cancel();
                return;
            case 2:
                ((SplashActivity) this.target).addReadyFlag(1);
                return;
            case 3:
                SignaturePadFragment signatureFragment2 = ((UploadCallback) this.target).fragment;
                signatureFragment2.fileUploadCallback.cancel();
                signatureFragment2.signatureSubmitCallback.cancel();
                return;
            default:
                // Negative kinds and kinds above 3 land here. requireActivity throws
                // IllegalStateException if the fragment is no longer attached.
                SignatureFragment signatureFragment = (SignatureFragment) this.target;
                signatureFragment.observer.cancel();
                ((MainActivity) signatureFragment.requireActivity()).goBack();
                return;
        }
    }
}
