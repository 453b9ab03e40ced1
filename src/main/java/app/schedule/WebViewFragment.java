/*
 * Hosts a WebView showing a page whose address joins two string resources, with a JsBridge
 * registered as "HarmonyBridge" that reads the activity-scoped schedule LiveData. Links that match
 * the page's scheme, host and port load in place. Any other link is handed to another app through
 * an ACTION_VIEW intent and never loads in the WebView. Window inset changes are routed through a
 * CallbackDispatcher.
 */
package app.schedule;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import androidx.fragment.app.FragmentActivity;
import app.binding.DrawingDelegate;
import app.callbacks.CallbackDispatcher;
import app.callbacks.ErrorToaster;
import app.ui.base.BaseFragment;
import androidx.core.view.ViewCompat;
import androidx.core.graphics.Insets;
import app.model.ScheduleViewModel;

public class WebViewFragment extends BaseFragment {

    public DrawingDelegate binding;
    /**
     * Starts as NONE, so JsBridge reports a top space of 0 until the field is replaced.
     */
    public Insets windowInsets = Insets.NONE;
    public androidx.lifecycle.MutableLiveData scheduleData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.consumeBottomInset = true;
        this.consumeEndInset = true;
        FragmentActivity host = requireActivity();
        ViewModelStore store = host.getViewModelStore();
        ViewModelProvider.Factory owner = host.getDefaultViewModelProviderFactory();
        ViewModelProvider provider = ErrorToaster.createProvider(owner, "factory", store, owner, host.getDefaultViewModelCreationExtras());
        Class<ScheduleViewModel> kClass = ScheduleViewModel.class;
        String key = kClass.getCanonicalName();
        if (key != null) {
            // Same activity-scoped view model as RepeatSettingsFragment, so the page sees the
            // schedule being edited.
            this.scheduleData = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:" + key, kClass).editingSchedule;
            return;
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131427419, container, false);
        if (rootView != null) {
            WebView webView = (WebView) rootView;
            this.binding = new DrawingDelegate(webView, webView);
            return webView;
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewCompat.setOnApplyWindowInsetsListener(view, new CallbackDispatcher(23, this));
        String pageUrl = getString(2131689796) + getString(2131689805);
        // Parsed once and captured by the client below as the origin every navigation is compared
        // with. Both shouldOverrideUrlLoading overloads route to the same check; the String one is
        // what older WebView versions call.
        final Uri pageUri = Uri.parse(pageUrl);
        ((WebView) this.binding.webView).setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openOutsideIfForeign(view, pageUri, request.getUrl());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openOutsideIfForeign(view, pageUri, Uri.parse(url));
            }
        });
        ((WebView) this.binding.webView).setWebChromeClient(new WebChromeClient());
        ((WebView) this.binding.webView).addJavascriptInterface(new JsBridge(this, this.scheduleData), "HarmonyBridge");
        WebSettings settings = ((WebView) this.binding.webView).getSettings();
        // Replaces the whole user agent string rather than appending to it.
        settings.setUserAgentString("MyApp");
        // File access is granted only when the page itself is loaded from a file URI.
        settings.setAllowFileAccess("file".equalsIgnoreCase(pageUri.getScheme()));
        settings.setBlockNetworkImage(false);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript must be enabled for the page to reach the bridge registered above.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        ((WebView) this.binding.webView).loadUrl(pageUrl);
    }

    public static boolean openOutsideIfForeign(WebView view, Uri base, Uri target) {
        if (isSameOrigin(base, target)) {
            return false;
        }
        try {
            // The return of true below cancels the in-WebView load even when no app handles the
            // link and the exception is dropped.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, target));
        } catch (ActivityNotFoundException e) {
            // no application can handle this link
        }
        return true;
    }

    public static boolean isSameOrigin(Uri base, Uri target) {
        // Scheme and host compare case-insensitively, and ports must match exactly. An absent port
        // is -1, so a URL with an explicit :443 counts as foreign against one without a port. A
        // null target is never same-origin.
        return target != null
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && (base.getHost() == null ? target.getHost() == null : base.getHost().equalsIgnoreCase(target.getHost()))
                && base.getPort() == target.getPort();
    }
}
