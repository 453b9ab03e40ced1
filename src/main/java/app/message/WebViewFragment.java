/*
 * Hosts a WebView that loads the url passed in the fragment arguments, with a JsBridge named
 * HarmonyBridge, a FileChooserChromeClient of kind 0, and a client that tracks the current page. A
 * file input flows from the chrome client, which stores filePathCallback, through one of three
 * launchers registered in onCreate, and back to FilePickerCallback. The view binding is built by
 * hand in onCreateView and torn down in onDestroyView. The microphone permission is requested on
 * view creation, and its result is logged in onRequestPermissionsResult.
 */
package app.message;

import com.lanratra.xinshengjingoa.R;
import app.net.ApiClient;
import com.nareshchocha.filepickerlibrary.FilePickerResultContracts;
import app.ui.base.BaseFragment;
import app.ui.click.ClickDispatcher;
import app.webview.WebViewBinding;
import com.lanratra.xinshengjingoa.core.view.SoftKeyboardLayout;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;

public class WebViewFragment extends BaseFragment {

    /**
     * The three launchers are null until onCreate registers them.
     */
    public ActivityResultLauncher photoLauncher = null;
    public ActivityResultLauncher mediaLauncher = null;
    public ActivityResultLauncher fileLauncher = null;
    /**
     * Pending WebView file request. FileChooserChromeClient sets it, and FilePickerCallback
     * answers it once a launcher returns.
     */
    public ValueCallback filePathCallback = null;
    public WebViewBinding binding2;
    public Insets insets2;
    /**
     * homeUrl is set from the arguments and currentUrl on each page start, both on the main
     * thread. JsBridge reads them from the WebView's bridge thread, hence volatile.
     */
    public volatile String homeUrl;
    public volatile String currentUrl;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.consumeBottomInset = true;
        this.consumeEndInset = true;
        // The launchers are registered in onCreate because registerForActivityResult must be
        // called before the fragment is started. Each kind maps to the matching FilePickerCallback
        // branch.
        photoLauncher = registerForActivityResult(new FilePickerResultContracts.ImageCapture(), new FilePickerCallback(this, 0));
        mediaLauncher = registerForActivityResult(new FilePickerResultContracts.PickMedia(), new FilePickerCallback(this, 1));
        fileLauncher = registerForActivityResult(new FilePickerResultContracts.PickDocumentFile(), new FilePickerCallback(this, 2));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflated = inflater.inflate(R.layout.webview_base, container, false);
        // idx follows the view being looked up, so the exception below names the first id that was
        // missing.
        int idx = R.id.iv_toolbar_back;
        ImageView iv = (ImageView) ApiClient.findChildViewById(inflated, R.id.iv_toolbar_back);
        if (iv != null) {
            ConstraintLayout container_ = (ConstraintLayout) inflated;
            idx = R.id.webView;
            WebView webView = (WebView) ApiClient.findChildViewById(inflated, R.id.webView);
            if (webView != null) {
                idx = R.id.keyboardLayout;
                SoftKeyboardLayout keyboard = (SoftKeyboardLayout) ApiClient.findChildViewById(inflated, R.id.keyboardLayout);
                if (keyboard != null) {
                    // Container and rootView are the same inflated ConstraintLayout.
                    WebViewBinding out = new WebViewBinding();
                    out.rootView = container_;
                    out.container = container_;
                    out.webView = webView;
                    out.keyboardLayout = keyboard;
                    this.binding2 = out;
                    iv.setOnClickListener(new ClickDispatcher(4, this));
                    return (ConstraintLayout) binding2.rootView;
                }
            }
        }
        String resourceName = inflated.getResources().getResourceName(idx);
        throw new NullPointerException("Missing required view with ID: " + resourceName);
    }

    @Override
    public final void onDestroyView() {
        try {
            // The WebView is detached from its parent before destroy. Any failure, including a
            // missing binding, is swallowed so that super.onDestroyView still runs.
            ViewGroup parent = (ViewGroup) ((WebView) binding2.webView).getParent();
            if (parent != null) {
                parent.removeView((WebView) binding2.webView);
            }
            ((WebView) binding2.webView).stopLoading();
            ((WebView) binding2.webView).clearHistory();
            ((WebView) binding2.webView).clearView();
            ((WebView) binding2.webView).clearCache(true);
            ((WebView) binding2.webView).removeAllViews();
            ((WebView) binding2.webView).destroy();
        } catch (Exception e1) {
        }
        super.onDestroyView();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1111) {
            // An empty grantResults, as when the request is interrupted, counts as a denial. Only
            // the first entry, RECORD_AUDIO, is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.w("asd", "IMMessage_onConsoleMessage 麦克风权限已经开启");
            } else {
                Log.w("asd", "IMMessage_onConsoleMessage 麦克风权限已经拒绝");
                Toast.makeText(requireActivity(), "您已关闭获取麦克风权限！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kind 3 makes FilePickerCallback act as the insets listener.
        ViewCompat.setOnApplyWindowInsetsListener(view, new FilePickerCallback(this, 3));

        Bundle bundle = this.getArguments();
        // Without arguments, no client, bridge or page is set up and the WebView stays empty.
        if (bundle != null) {
            this.setTitleText(bundle.getString("title", ""));
            String url = bundle.getString("url", "");
            this.homeUrl = url;
            // pageUri fixes the home origin for link handling and file access, even after
            // navigation.
            final Uri pageUri = Uri.parse(url);
            ((WebView) this.binding2.webView).setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                    // Recorded before the page runs, so getAuthToken checks the page that is
                    // actually loading.
                    currentUrl = pageUrl;
                    super.onPageStarted(view, pageUrl, favicon);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Another site's page opens outside the app, away from the bridge.
                    return app.schedule.WebViewFragment.openOutsideIfForeign(view, pageUri, request.getUrl());
                }
            });
            ((WebView) this.binding2.webView).setWebChromeClient(new FileChooserChromeClient(this, 0));

            JsBridge shim = new JsBridge(this);
            ((WebView) this.binding2.webView).addJavascriptInterface(shim, "HarmonyBridge");

            WebSettings webSetting = ((WebView) this.binding2.webView).getSettings();
            webSetting.setUserAgentString("MyApp");
            // File access is on only when the home url itself uses the file scheme.
            webSetting.setAllowFileAccess("file".equalsIgnoreCase(pageUri.getScheme()));
            webSetting.setBlockNetworkImage(false);
            webSetting.setBuiltInZoomControls(true);
            // -1 is WebSettings.LOAD_DEFAULT.
            webSetting.setCacheMode(-1);
            webSetting.setJavaScriptEnabled(true);
            webSetting.setSupportZoom(true);
            webSetting.setDomStorageEnabled(true);
            webSetting.setUseWideViewPort(true);
            webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
            webSetting.setLoadsImagesAutomatically(true);
            webSetting.setDefaultTextEncodingName("utf-8");
            webSetting.setLoadWithOverviewMode(true);
            webSetting.setDisplayZoomControls(false);
            webSetting.setMediaPlaybackRequiresUserGesture(false);
            webSetting.setAllowContentAccess(true);

            // Nonzero means RECORD_AUDIO is not granted. Storage read is requested alongside it in
            // the same 1111 request.
            if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.RECORD_AUDIO") != 0) {
                String[] PERMISSIONS = new String[]{"android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE"};

                // A null host means the fragment is detached, so the permission request cannot be
                // made.
                if (getHost() == null) {
                    String msg = "Fragment " + this + " not attached to Activity";
                    throw new IllegalStateException(msg);
                } else {
                    // the result comes back to onRequestPermissionsResult with this request code
                    requestPermissions(PERMISSIONS, 1111);
                }
            } else {
                Log.i("asd", "IMMessage_onConsoleMessage_已经获取麦克风权限:");
            }

            ((WebView) this.binding2.webView).loadUrl(url);
        }
    }
}
