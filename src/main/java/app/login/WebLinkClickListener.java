/*
 * Handles the three agreement links under the login form. Mode 0 ticks or unticks the agreement
 * box that doLogin checks, mode 1 opens the user protocol, and any other mode opens the privacy
 * policy, each in WebActivity.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.ui.WebActivity;

public final class WebLinkClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginFragment owner;

    public WebLinkClickListener(LoginFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                CheckedTextView checkBox = (CheckedTextView) this.owner.views.headerView;
                checkBox.toggle();
                return;
            }
            case 1: {
                LoginFragment fragment = this.owner;
                Activity act = fragment.requireActivity();
                Intent intent = new Intent(act, WebActivity.class);
                CharSequence text = ((TextView) fragment.views.tabLayout).getText();
                // The page title is the tapped link's own text.
                intent.putExtra("title", text);

                String baseUrl = fragment.getString(R.string.service_web);
                String path = fragment.getString(R.string.service_web_user_protocol);
                // The URL is the two string resources joined with no separator, so the path
                // resource has to carry any leading slash.
                intent.putExtra("url", baseUrl + path);

                fragment.startActivity(intent);
                return;
            }
            default: {
                LoginFragment fragment = this.owner;
                Activity act = fragment.requireActivity();
                Intent intent = new Intent(act, WebActivity.class);
                CharSequence text = fragment.views.subtitleText.getText();
                intent.putExtra("title", text);

                String baseUrl = fragment.getString(R.string.service_web);
                // Same base resource as the protocol link, with the privacy path appended.
                String path = fragment.getString(R.string.service_web_privacy);
                intent.putExtra("url", baseUrl + path);

                fragment.startActivity(intent);
            }
        }
    }
}
