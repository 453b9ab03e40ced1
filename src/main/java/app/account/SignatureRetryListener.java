/*
 * Handles SignatureFragment's load-error dialog buttons. Action 0 calls fetchUserInfo(null) again
 * into the fragment's shared observer; any other action goes back through MainActivity.goBack.
 */
package app.account;

import android.content.DialogInterface;

import com.lanratra.xinshengjingoa.ui.MainActivity;

import app.net.ApiHeaders;

public final class SignatureRetryListener implements DialogInterface.OnClickListener {
    /**
     * 0 retries; any other value goes back.
     */
    public final int action;
    public final SignatureFragment owner;

    public SignatureRetryListener(final SignatureFragment fragment, final int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.action) {
            case 0: {
                // retry loading the signature
                SignatureFragment owner = this.owner;
                ApiHeaders.fetchUserInfo(null).subscribe(owner.observer);
                return;
            }
            // The activity must be a MainActivity, or the cast throws ClassCastException.
            default: {
                ((MainActivity) this.owner.requireActivity()).goBack();
                return;
            }
        }
    }
}
