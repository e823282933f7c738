/*
 * In-app browser screen. start packs a URL and an optional title into the intent extras. onCreate
 * reads them, sets the title only when it is non-empty, and loads the URL with JavaScript enabled.
 * A WebViewClient shows the progress bar while a page loads and hides it when loading finishes or
 * the main page fails. Link navigation is kept inside this same WebView.
 */
package com.bratavik.android.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.bratavik.android.im.R;

public class IMWebViewActivity extends IMBaseActivity {
    /**
     * url
     */
    private static final String KEY_URL = "key_url";
    /**
     * 标题
     */
    private static final String KEY_TITLE = "key_title";

    private ProgressBar progressBar;

    public static void start(Context context, String url) {
        start(context, url, null);
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, IMWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        // A null title is left out, so getString returns null and initTitle keeps the layout's own
        // title.
        if (title != null) {
            bundle.putString(KEY_TITLE, title);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.im_activity_web_view);

        // Assumes the screen was opened through start. Without extras, the bundle is null.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString(KEY_URL);
        String title = bundle.getString(KEY_TITLE);

        initBack(R.id.nav_back);
        initTitle(title);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        initContentWebView(url);
    }

    protected void initTitle(String title) {
        if (!TextUtils.isEmpty(title))
            resetTitle(R.id.nav_title, title);
    }


    protected void initContentWebView(String url) {
        WebView webView = (WebView) findViewById(R.id.web_view);

        // Scrollbars are drawn over the page content instead of taking space beside it.
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors in images, scripts and other sub-resources are ignored. Only a failure of
                // the page itself hides the progress bar and shows the load-failure message.
                if (request.isForMainFrame()) {
                    progressBar.setVisibility(View.GONE);
                    showMessage(IMWebViewActivity.this, "加载失败");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView rather than passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });

        webView.loadUrl(url);
    }

}
