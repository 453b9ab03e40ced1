/*
 * Handles clicks in the message fragment. The mode, fixed at construction, chooses the action.
 * Mode 0 opens a web page for the current user in a new fragment. Mode 1 toggles the fragment's
 * toolbar, and any other mode hides the toolbar.
 */
package app.message;

import android.os.Bundle;
import android.view.View;

import app.model.AccountStore;

import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.message.DeprecatedMessageFragment;

/**
 * Message fragment click handlers
 */
public final class MessageClickListener implements View.OnClickListener {
    public final int mode;
    public final DeprecatedMessageFragment fragment;

    public MessageClickListener(DeprecatedMessageFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                AccountStore account = AccountStore.getInstance(fragment.requireContext());
                Bundle bundle = new Bundle();
                WebViewFragment webFragment = new WebViewFragment();
                // The URL is a string resource followed by this hash-route path; for example,
                // userId 42 gives the resource text plus "h5/#/?userId=42".
                String path = "h5/#/?userId=" + account.userId;
                bundle.putString("url", fragment.getString(2131689795) + path);
                webFragment.setArguments(bundle);
                ((MainActivity) fragment.requireActivity()).switchFragment(webFragment, true);
                break;
            }
            case 1:
                // A visible toolbar is hidden and the method returns early; any other visibility,
                // including INVISIBLE, shows the toolbar.
                if (fragment.binding2.toolbar.getVisibility() == View.VISIBLE) {
                    fragment.hideToolbar();
                    return;
                }

                fragment.showToolbar();
                break;
            default:
                fragment.hideToolbar();
                break;
        }
    }
}
