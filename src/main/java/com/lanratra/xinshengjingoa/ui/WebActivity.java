package com.lanratra.xinshengjingoa.ui;

import app.callbacks.CallbackDispatcher;

import callbacks.WebBinding;

import app.ui.base.BaseActivity;

import base.BackCallback;

import app.ui.click.ClickDispatcher;

import app.binding.ItemRowBinding;

import app.net.ApiClient;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import java.util.WeakHashMap;

/**
 * Shows a web page in a WebView under a title bar, taking the title and URL from the intent's
 * "title" and "url" extras. onCreate inflates the layout, checks that both the title bar child and
 * the WebView child exist, and wraps them in a WebBinding. It then sets up window insets, the
 * title bar text and icon click, the WebView clients and settings, loads the page and registers a
 * back-press callback. If a required child is missing, it throws with that view's resource name.
 */
public class WebActivity extends BaseActivity {

    // =====================================================================================
    // Variable Definitions
    // =====================================================================================

    public WebBinding binding = null;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Null when the intent carries no "url" extra.
     */
    public String pageUrl = null;

    // =====================================================================================
    // Override Methods: Initialization
    // =====================================================================================

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        statusBarVisible = true;
        fullScreen = false;

        // Parameterization
        setTitle(getIntent().getStringExtra("title"));
        pageUrl = getIntent().getStringExtra("url");

        // Binding
        View view = getLayoutInflater().inflate(2131427363, null, false);
        // missingId starts at the title bar id and switches to the WebView id only when the title
        // bar is found but the WebView is not.
        int missingId = 2131230778;
        View titleBarView = ApiClient.findChildViewById(view, 2131230778);
        if (titleBarView != null) {
            ItemRowBinding titleBar = ItemRowBinding.bind(titleBarView);
            WebView webView = (WebView) ApiClient.findChildViewById(view, 2131231580);
            if (webView != null) {
                LinearLayout layout = (LinearLayout) view;
                // The binding keeps the root, title bar and WebView, so the code below reaches
                // them through it.
                binding = new WebBinding(layout, titleBar, webView, 12);
                setContentView(layout);

                // Insets
                ViewCompat.setOnApplyWindowInsetsListener((LinearLayout) binding.root, new CallbackDispatcher(12, this));

                // Title Bar
                ((ItemRowBinding) binding.titleBar).subtitle.setText(getTitle());
                ((ItemRowBinding) binding.titleBar).icon.setOnClickListener(new ClickDispatcher(1, this));

                // Web View
                ((WebView) binding.webView).setWebViewClient(new WebViewClient());
                ((WebView) binding.webView).setWebChromeClient(new WebChromeClient());

                // Settings
                WebSettings settings = ((WebView) binding.webView).getSettings();
                settings.setAllowFileAccess(false);
                settings.setBlockNetworkImage(false);
                // Built-in zoom is on, and with display controls off further down, zoom works by
                // pinch only.
                settings.setBuiltInZoomControls(true);
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                // JavaScript runs on pages. Further down, scripts may also open windows without a
                // user gesture.
                settings.setJavaScriptEnabled(true);
                settings.setSupportZoom(true);
                // Enables the DOM storage APIs, localStorage and sessionStorage, for pages.
                settings.setDomStorageEnabled(true);
                // Together with overview mode below, the page is laid out at its viewport width
                // and zoomed out to fit the screen.
                settings.setUseWideViewPort(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setLoadsImagesAutomatically(true);
                // Used only when a page does not declare its own encoding.
                settings.setDefaultTextEncodingName("utf-8");
                settings.setLoadWithOverviewMode(true);
                settings.setDisplayZoomControls(false);
                ((WebView) binding.webView).loadUrl(pageUrl);

                // Back Pressed
                getOnBackPressedDispatcher().addCallback(new BackCallback(this, 1));
                // Returning here skips the throw, which is reached only when a required child is
                // missing.
                return;
            }
            missingId = 2131231580;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
