/*
 * Exposes methods to the page's JavaScript and moves their effects onto the main thread, because
 * WebView calls them on its own background thread. A token-expiry call clears the session. The
 * auth header is handed out only while the current page shares the origin of the fragment's home
 * URL. A return call posts a native action.
 */
package app.message;

import app.callbacks.NativeReturnAction;
import app.net.ApiHeaders;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public final class JsBridge {

    public final WebViewFragment fragment;

    public final Handler handler;

    public JsBridge(WebViewFragment fragment) {
        this.fragment = fragment;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @JavascriptInterface
    public void H5TokenExpired(String message) {
        handler.post(new DeferredAction(0));
    }

    @JavascriptInterface
    public String getAuthToken() {
        if (!isSameOrigin(fragment.homeUrl, fragment.currentUrl)) {
            return null;
        }
        return (String) ApiHeaders.headers.get("Authorization");
    }

    private static boolean isSameOrigin(String expected, String actual) {
        if (expected == null || actual == null) {
            return false;
        }
        Uri a = Uri.parse(expected);
        Uri b = Uri.parse(actual);
        return a.getScheme() != null
                && a.getScheme().equalsIgnoreCase(b.getScheme())
                && TextUtils.equals(a.getHost() == null ? null : a.getHost().toLowerCase(),
                        b.getHost() == null ? null : b.getHost().toLowerCase())
                && a.getPort() == b.getPort();
    }

    @JavascriptInterface
    public void returnToNative() {
        handler.post(new NativeReturnAction(19, this));
    }
}
