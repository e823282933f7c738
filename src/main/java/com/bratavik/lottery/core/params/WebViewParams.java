/*
 * Event pairing a WebView with a URL string. Only of can build it because the constructor is
 * private, and neither field changes after construction.
 */
package com.bratavik.lottery.core.params;

import android.webkit.WebView;

import app.core.events.Event;

public class WebViewParams implements Event {

    private String url;

    private WebView webView;

    private WebViewParams(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public WebView getWebView() {
        return webView;
    }

    public static WebViewParams of(WebView webView, String url) {
        return new WebViewParams(webView, url);
    }

}
