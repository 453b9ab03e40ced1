package app.binding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.login.LoginListener;

import com.lanratra.xinshengjingoa.ui.MainActivity;
import com.lanratra.xinshengjingoa.ui.contacts.ContactsFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * One delegate class for several callbacks; kind picks the behaviour and what fragment is.
 * Kind 7 is the pull-to-refresh listener of ContactsFragment (a refresh reloads the list); the
 * old message list (DeprecatedMessageFragment) also hands a kind 7 to its rows, whose click
 * handler reads the fragment back from it.
 * Kinds 18 and 19 are the LoginListener of LoginFragment and UnlockFragment: a finished login
 * opens the main screen in place of the login activity, a failed one shows its message.
 * Built from two WebViews it is instead the view binding of the schedule web page
 * (WebViewFragment), whose layout is the WebView alone; built from a context and a resource name
 * it holds the reader of AGConnect's encrypted configuration (FragmentViewBinding).
 */
public final class DrawingDelegate implements LoginListener, OnRefreshListener {
    /**
     * -1 marks the web view binding and -2 the secrets holder; listener kinds are the ones given
     * by callers.
     */
    public final int kind;
    public final Object fragment;
    /** The binding's root view and its web view (the same view); null for the other kinds. */
    public final WebView root;
    public final WebView webView;
    /**
     * Not final; only the context constructor sets it, and it is null otherwise.
     */
    public crypto.SecretsReader reader;

    public DrawingDelegate(int kind, Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
        this.root = null;
        this.webView = null;
    }

    public DrawingDelegate(WebView root, WebView webView) {
        this.kind = -1;
        this.fragment = null;
        this.root = root;
        this.webView = webView;
    }

    /** The holder of AGConnect's encrypted-configuration reader for the named resources. */
    public DrawingDelegate(Context context, String name) {
        this.kind = -2;
        this.fragment = null;
        this.root = null;
        this.webView = null;
        this.reader = new crypto.SecretsReader(context, name);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Other kinds ignore refreshes. The refresh layout is not finished here.
        if (kind == 7) {
            ContactsFragment.reload((ContactsFragment) fragment);
        }
    }

    @Override
    public void onSuccess() {
        switch (kind) {
            case 18:
            case 19: {
                // For kinds 18 and 19, fragment must be a Fragment or this cast throws.
                Activity activity = ((Fragment) fragment).getActivity();
                // The screen may have been left while the login ran.
                if (activity == null) return;
                activity.startActivity(new Intent(activity, MainActivity.class));
                // Finishing the login activity keeps Back from returning to it.
                activity.finish();
                return;
            }
        }
    }

    @Override
    public void onFailure(String error) {
        switch (kind) {
            case 18:
            case 19: {
                Activity activity = ((Fragment) fragment).getActivity();
                if (activity == null) return;
                // A null or empty message falls back to a generic failure text.
                Toast.makeText(activity, error == null || error.isEmpty() ? "登录失败" : error, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
