package app.notice;

import android.webkit.WebView;

import com.lanratra.xinshengjingoa.core.view.SoftKeyboardLayout;

/**
 * View binding of the H5 page (layout 0x7f0b005d): the WebView inside the keyboard-aware root.
 * keyboardLayout is the root and view the WebView, under the names their users give them.
 */
public final class NoticeWebBinding {
    public final SoftKeyboardLayout root;
    public final SoftKeyboardLayout keyboardLayout;
    public final WebView webView;
    public final WebView view;

    /**
     * Each view is stored under both names, so root and keyboardLayout, and webView and view, are
     * always the same objects.
     */
    public NoticeWebBinding(SoftKeyboardLayout root, WebView webView) {
        this.root = root;
        this.keyboardLayout = root;
        this.webView = webView;
        this.view = webView;
    }
}
