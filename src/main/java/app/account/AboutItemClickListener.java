/*
 * Handles taps on the about screen's rows. Actions 0 to 2 open WebActivity with a title and a URL
 * built by joining two string resources, and any other action starts an update check through
 * ListenerRegistry.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import app.callback.ListenerRegistry;

import com.lanratra.xinshengjingoa.ui.WebActivity;

public final class AboutItemClickListener implements View.OnClickListener {
    /**
     * Set by AboutFragment: 0 user agreement, 1 privacy policy, 2 shared personal information
     * list, anything else update check.
     */
    public final int action;
    public final AboutFragment fragment;

    public AboutItemClickListener(AboutFragment aboutFragment, int i) {
        this.action = i;
        this.fragment = aboutFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        AboutFragment aboutFragment = this.fragment;
        switch (i) {
            case 0: {
                Intent intent = new Intent(aboutFragment.requireActivity(), WebActivity.class);
                intent.putExtra("title", "用户协议");
                // Every page joins the same first resource to a page-specific one with no
                // separator, so any separator must be part of one of the two strings.
                intent.putExtra("url", aboutFragment.getString(2131689796) + aboutFragment.getString(2131689807));
                aboutFragment.startActivity(intent);
                return;
            }
            case 1: {
                Intent intent = new Intent(aboutFragment.requireActivity(), WebActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", aboutFragment.getString(2131689796) + aboutFragment.getString(2131689794));
                aboutFragment.startActivity(intent);
                return;
            }
            case 2: {
                Intent intent = new Intent(aboutFragment.requireActivity(), WebActivity.class);
                intent.putExtra("title", "共享个人信息清单");
                intent.putExtra("url", aboutFragment.getString(2131689796) + aboutFragment.getString(2131689618));
                aboutFragment.startActivity(intent);
                return;
            }
            // Covers action 3 and any other value.
            default:
                ListenerRegistry.checkForUpdate(aboutFragment.requireActivity());
                return;
        }
    }
}
