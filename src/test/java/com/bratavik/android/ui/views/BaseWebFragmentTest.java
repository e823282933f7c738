/*
 * Tests BaseWebFragment hosted in a SingleFragmentActivity. Page supplies a layout with one
 * WebView, a single JavaScript bridge named app, and the base class's own WebView and Chrome
 * clients. The tests check that the page url is loaded with a timestamp, that JavaScript is on,
 * and that the bridge is registered. They also check that bridge calls reach the app hooks or show
 * toasts, that phone links leave the page while other links load in place, and that back presses
 * step through web history before the screen closes.
 */
package com.bratavik.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.R;
import com.bratavik.android.ui.UiServices;
import com.bratavik.android.ui.models.JavascriptInterfaceBase;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseWebFragmentTest {

    /** The page's bridge: records what the page asks for. */
    public static class Bridge extends JavascriptInterfaceBase {
        /**
         * Each hook call appends one entry, in call order, and the tests read the entries by
         * index.
         */
        final List<String> calls = new ArrayList<>();

        /**
         * Alerts are recorded as title/message, so the JSON alert in the first test becomes
         * Notice/Paid.
         */
        @Override protected void alert(AlertInfo alertInfo) { calls.add(alertInfo.getTitle() + "/" + alertInfo.getMessage()); }
        @Override protected void callback(CallbackInfo callbackInfo) { calls.add("callback " + callbackInfo.getCode()); }
        /**
         * Fixed id that the test reads back through appGetCurrentUserId.
         */
        @Override protected String getCurrentUserId() { return "u1"; }
        @Override protected void goBack(String param) { calls.add("back"); }
        @Override protected void openWebView(OpenWebViewInfo webViewInfo) { calls.add(webViewInfo.getUrl()); }
        @Override protected void route(String param) { calls.add("route " + param); }
        /**
         * Saving images is not recorded.
         */
        @Override protected void saveImage(String param) { }
        @Override protected void share(ShareInfo shareInfo) { calls.add("share " + shareInfo.getTitle()); }
    }

    public static class Page extends BaseWebFragment {
        final Bridge bridge = new Bridge();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A plain FrameLayout holding one WebView with the id the tests look it up by.
            FrameLayout root = new FrameLayout(inflater.getContext());
            WebView webView = new WebView(inflater.getContext());
            webView.setId(R.id.bratavik_ui_web_view);
            root.addView(webView);
            return root;
        }

        @Override
        protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {
            ArrayList<JavascriptInterfaceInfo> list = new ArrayList<>();
            // Registered under the name app, which is the name the test uses to fetch it from the
            // WebView.
            list.add(JavascriptInterfaceInfo.create("app", bridge));
            return list;
        }

        /**
         * No cookies and no urls forced to the system browser.
         */
        @Override protected List<CookieInfo> getCookies() { return null; }
        @Override protected WebViewClient getWebViewClient() { return new CustomWebViewClient(); }
        @Override protected WebChromeClient getWebChromeClient() { return new CustomWebChromeClient(); }
        @Override protected ItemList<String> getUseSystemBrowserUrls() { return null; }
    }

    private SingleFragmentActivity activity;
    private Page page;

    @Before
    public void setUp() {
        UiServices.setUp();
        activity = Robolectric.buildActivity(SingleFragmentActivity.class,
            SingleFragmentActivity.newIntent("Help", false, true, false, Page.class,
                BaseWebFragment.createArguments("http://127.0.0.1:18801/help?id=3"))).setup().get();
        // Commits the fragment transaction so the page can be looked up in the container.
        ShadowLooper.idleMainLooper();
        page = (Page) activity.getSupportFragmentManager().findFragmentById(R.id.bratavik_ui_fragment_activity_container);
    }

    @Test
    public void loadsThePageWithItsBridgeAndTheBridgeReachesTheApp() {
        WebView webView = page.getView().findViewById(R.id.bratavik_ui_web_view);
        // The base class appends a timestamp parameter. It uses & here because the url already has
        // a query.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://127.0.0.1:18801/help?id=3&timestamp="));
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertSame(page.bridge, shadowOf(webView).getJavascriptInterface("app"));

        page.bridge.appAlert("{\"title\":\"Notice\",\"message\":\"Paid\"}");
        // appToast shows its message as a toast and adds no bridge entry, which is why the route
        // call is entry 1.
        page.bridge.appToast("{\"message\":\"Saved\"}");
        page.bridge.appRoute("lottery://home");

        assertEquals("Notice/Paid", page.bridge.calls.get(0));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("route lottery://home", page.bridge.calls.get(1));
        assertEquals("u1", page.bridge.appGetCurrentUserId());
    }

    @Test
    public void phoneLinksLeaveThePageAndOtherLinksStay() {
        WebView webView = page.getView().findViewById(R.id.bratavik_ui_web_view);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The client reports the tel: link as handled and starts an ACTION_VIEW intent with the
        // same data.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // Any other link is loaded in the same WebView. The return value is not checked.
        client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:18801/next");
        assertEquals("http://127.0.0.1:18801/next", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageThatCanGoBackStepsBackThroughItsHistoryBeforeTheScreenCloses() {
        // A separate screen is built with createArguments(url, false, true), and the test runs on
        // its WebView rather than on page.
        SingleFragmentActivity screen = Robolectric.buildActivity(SingleFragmentActivity.class,
            SingleFragmentActivity.newIntent("Help", false, true, false, Page.class,
                BaseWebFragment.createArguments("http://127.0.0.1:18801/help", false, true))).setup().get();
        ShadowLooper.idleMainLooper();
        WebView webView = screen.findViewById(R.id.bratavik_ui_web_view);
        // the page went on to a second address
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:18801/help");
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1:18801/next");

        // The first back press goes back once inside the page and leaves the screen open.
        // onBackButtonClick then finishes the screen.
        screen.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(screen.isFinishing());
        screen.onBackButtonClick();
        assertTrue(screen.isFinishing());
    }
}
