package callbacks;

/**
 * View binding of WebActivity's layout (kind 12): the root, the title bar's binding and the
 * WebView.
 */
public final class WebBinding {
    public final int kind;
    /**
     * All fields are typed Object. Callers cast them, as BackCallback does with webView.
     */
    public final Object root;
    public final Object titleBar;
    public final Object webView;

    public WebBinding(Object root, Object titleBar, Object webView, int kind) {
        this.kind = kind;
        this.root = root;
        this.titleBar = titleBar;
        this.webView = webView;
    }
}
