/*
 * Shows a notice or affair page in a WebView inside a keyboard-aware layout. Three file-picker
 * launchers are set up in onCreate, and the file chooser chrome client and WebChooserCallback use
 * them to answer the page's file requests. Once the view exists, the arguments give the title, the
 * address and the data passed to a JavaScript bridge named HarmonyBridge. Links to other sites are
 * sent outside the app. The WebView settings are then applied and the address is loaded. Without
 * arguments, nothing is loaded.
 */
package app.notice;

import app.callbacks.FragmentViewBinding;

import app.message.FileChooserChromeClient;
import app.schedule.WebViewFragment;

import app.ui.base.BaseFragment;

import androidx.core.view.ViewCompat;

import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.SoftKeyboardLayout;

import com.nareshchocha.filepickerlibrary.FilePickerResultContracts;

import java.util.WeakHashMap;

import androidx.core.graphics.Insets;

import androidx.activity.result.ActivityResultLauncher;

import app.net.ApiClient;

public class NoticeWebFragment extends BaseFragment {
    public NoticeWebBinding binding17;
    public Insets insets = Insets.NONE;
    public ActivityResultLauncher photoLauncher = null;
    public ActivityResultLauncher mediaLauncher = null;
    public ActivityResultLauncher fileLauncher = null;
    public ValueCallback filePathCallback = null;
    /**
     * Set by the opener before the fragment is shown. It is not read here.
     */
    public Dismissible favoriteList = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags ask the base fragment to take in the bottom and end insets for this page.
        consumeBottomInset = true;
        consumeEndInset = true;
        // The launchers are registered in onCreate because registerForActivityResult must be
        // called before the fragment starts. Modes 0 to 2 tell WebChooserCallback which picker
        // returned: camera, media or document.
        photoLauncher = registerForActivityResult(new FilePickerResultContracts.ImageCapture(), new WebChooserCallback(this, 0));
        mediaLauncher = registerForActivityResult(new FilePickerResultContracts.PickMedia(), new WebChooserCallback(this, 1));
        fileLauncher = registerForActivityResult(new FilePickerResultContracts.PickDocumentFile(), new WebChooserCallback(this, 2));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The inflated root itself is the SoftKeyboardLayout, so the cast only works if that
        // layout's root element stays that view type.
        View view = layoutInflater.inflate(2131427421, viewGroup, false);
        SoftKeyboardLayout softKeyboardLayout = (SoftKeyboardLayout) view;
        WebView webView = (WebView) ApiClient.findChildViewById(view, R.id.notice_web);
        // A missing WebView fails at once, and the message names the missing resource.
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.notice_web)));
        }
        binding17 = new NoticeWebBinding(softKeyboardLayout, webView);
        return softKeyboardLayout;
    }

    @Override
    public final void onViewCreated(final View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Mode 3 makes the same callback class handle window insets for the root view.
        WebChooserCallback webChooserCallback = new WebChooserCallback(this, 3);
        ViewCompat.setOnApplyWindowInsetsListener(view, webChooserCallback);
        BaseBundle bundle2 = getArguments();
        if (bundle2 != null) {
            setTitleText(bundle2.getString("title", ""));
            // Both the title and the address fall back to an empty string when absent.
            String string = bundle2.getString("url", "");
            final Uri pageUri = Uri.parse(string);
            ((WebView) binding17.view).setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Another site's page opens outside the app, away from the bridge.
                    return WebViewFragment.openOutsideIfForeign(view, pageUri, request.getUrl());
                }
            });
            ((WebView) binding17.view).setWebChromeClient(new FileChooserChromeClient(this, 1));
            // The bridge gets the noticeId and affairData arguments. Each is an empty string when
            // the opener did not set it.
            WebBridge webBridge = new WebBridge(this, bundle2.getString("noticeId", ""), bundle2.getString("affairData", ""));
            ((WebView) binding17.view).addJavascriptInterface(webBridge, "HarmonyBridge");
            WebSettings settings = ((WebView) binding17.view).getSettings();
            // This replaces the whole default user agent with a fixed string.
            settings.setUserAgentString("MyApp");
            // File access is turned on only when the page itself was given as a file: URI.
            settings.setAllowFileAccess("file".equalsIgnoreCase(pageUri.getScheme()));
            settings.setBlockNetworkImage(false);
            settings.setBuiltInZoomControls(true);
            // A value of -1 is WebSettings.LOAD_DEFAULT, which uses the cache by its normal rules.
            settings.setCacheMode(-1);
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setLoadWithOverviewMode(true);
            settings.setDisplayZoomControls(false);
            ((WebView) binding17.view).loadUrl(string);
        }
    }
}
