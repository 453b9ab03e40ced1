package app.notice;

import app.callbacks.FragmentViewBinding;

import app.message.FileChooserChromeClient;

import app.ui.base.BaseFragment;

import compat.ViewHelper;
import compat.ViewRegistry;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanratra.xinshengjingoa.R;
import com.lanratra.xinshengjingoa.core.view.SoftKeyboardLayout;

import contract.ResultContract;

import java.util.WeakHashMap;

import geometry.Bounds;

import launcher.ResultLauncher;

import app.net.ApiClient;

/**
 * Full-screen fragment that shows a notice or affair page in a WebView; title, url, noticeId and
 * affairData come from its arguments.
 */
public class NoticeWebFragment extends BaseFragment {
    public FragmentViewBinding binding17;
    public Bounds listHolder;
    public ResultLauncher firstLauncher = null;
    public ResultLauncher secondLauncher = null;
    public ResultLauncher thirdLauncher = null;
    public ValueCallback filePathCallback = null;
    public Dismissible favoriteList = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overlayBrush = true;
        scrollProxy = true;
        // The three launchers are registered in onCreate because result registration must happen
        // before the fragment is started; each WebChooserCallback mode (0, 1, 2) handles one
        // contract's result.
        firstLauncher = (ResultLauncher) registerForActivityResult(new ResultContract(5), new WebChooserCallback(this, 0));
        secondLauncher = (ResultLauncher) registerForActivityResult(new ResultContract(7), new WebChooserCallback(this, 1));
        thirdLauncher = (ResultLauncher) registerForActivityResult(new ResultContract(6), new WebChooserCallback(this, 2));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The root of the inflated layout is the SoftKeyboardLayout, so the cast on the next line
        // relies on that layout's top element.
        View view = layoutInflater.inflate(2131427421, viewGroup, false);
        SoftKeyboardLayout softKeyboardLayout = (SoftKeyboardLayout) view;
        WebView webView = (WebView) ApiClient.findChildViewById(view, R.id.notice_web);
        // Fail fast with the resource name if the layout lacks the WebView, rather than crashing
        // later on a null binding.
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.notice_web)));
        }
        binding17 = new FragmentViewBinding(softKeyboardLayout, softKeyboardLayout, webView, 16);
        return softKeyboardLayout;
    }

    @Override
    public final void onViewCreated(final View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        WebChooserCallback webChooserCallback = new WebChooserCallback(this, 3);
        WeakHashMap weakHashMap = ViewRegistry.views;
        ViewHelper.setListener(view, webChooserCallback);
        BaseBundle bundle2 = this.f;
        // Without arguments nothing is configured or loaded and the WebView stays blank.
        if (bundle2 != null) {
            setTitleText(bundle2.getString("title", ""));
            String string = bundle2.getString("url", "");
            ((WebView) binding17.view).setWebViewClient(new WebViewClient());
            ((WebView) binding17.view).setWebChromeClient(new FileChooserChromeClient(this, 1));
            // Missing noticeId or affairData reach the bridge as empty strings, never null.
            WebBridge webBridge = new WebBridge(this, bundle2.getString("noticeId", ""), bundle2.getString("affairData", ""));
            ((WebView) binding17.view).addJavascriptInterface(webBridge, "HarmonyBridge");
            WebSettings settings = ((WebView) binding17.view).getSettings();
            settings.setUserAgentString("MyApp");
            settings.setAllowFileAccess(true);
            settings.setBlockNetworkImage(false);
            settings.setBuiltInZoomControls(true);
            // -1 is WebSettings.LOAD_DEFAULT, the normal cache behaviour.
            settings.setCacheMode(-1);
            // JavaScript must stay enabled for the bridge and page scripts to run.
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            settings.setDomStorageEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setLoadsImagesAutomatically(true);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setLoadWithOverviewMode(true);
            // Pinch zoom stays available while the on-screen zoom buttons are hidden.
            settings.setDisplayZoomControls(false);
            ((WebView) binding17.view).loadUrl(string);
        }
    }
}
