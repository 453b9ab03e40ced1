package app.webview;

import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanratra.xinshengjingoa.core.view.SoftKeyboardLayout;

/**
 * Views of webview_base; the root is also the container that takes the status-bar padding.
 */
public final class WebViewBinding {

    /**
     * Nothing here sets the fields. They stay null until the owner assigns them.
     */
    public ConstraintLayout rootView;
    public ConstraintLayout container;
    public WebView webView;
    public SoftKeyboardLayout keyboardLayout;
}
