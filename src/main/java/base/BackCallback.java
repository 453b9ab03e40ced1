package base;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

import com.lanratra.xinshengjingoa.ui.WebActivity;

/**
 * Back-press callbacks; kind picks the behaviour. Kind 1 is WebActivity's: the page history
 * first, then leave the screen.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object target;

    public BackCallback(Object target, int kind) {
        // Enabled from the start, so it takes every back press while it is registered.
        super(true);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void handleOnBackPressed() {
        // Only kind 1 acts. Any other kind takes the back press and does nothing.
        switch (kind) {
            case 1: {
                WebActivity activity = (WebActivity) target;
                // binding.webView is typed Object and must be cast.
                WebView webView = (WebView) activity.binding.webView;
                if (webView.canGoBack()) webView.goBack();
                else activity.finish();
                return;
            }
        }
    }
}
