/*
 * Web fragment that lets page script ask the host to go back. It registers one JavaScript
 * interface, named androidBaseListener, whose goBack method forwards to the GoBackListener set
 * through setListener. The web view is drawn with a software layer and a transparent background.
 */
package com.bratavik.lottery.core.views;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;

import java.util.ArrayList;
import java.util.Collections;

public class BridgeWebFragment extends WebFragment {
    private GoBackListener listener;

    public BridgeWebFragment() {
    }

    @Override
    protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {
        // The only interface exposed to script, and page code must call it by this name.
        return new ArrayList<>(Collections.singletonList(JavascriptInterfaceInfo.create("androidBaseListener", new JsBridge())));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final WebView webView = (WebView) view.findViewById(R2.DialogButtonIds.bratavik_ui_web_view);
        // Together with the transparent background this lets the content behind the fragment show
        // through the page.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setListener(GoBackListener listener) {
        this.listener = listener;
    }

    private class JsBridge extends WebFragment.JavascriptInterface {
        private JsBridge() {
        }

        @Override
        @android.webkit.JavascriptInterface
        public void goBack(String result) {
            // The result argument is ignored. setListener must be called before the page calls
            // goBack, because listener is used without a null check.
            listener.onGoBack();
        }
    }

    /**
     * Host-side callback for the page's goBack request.
     */
    public interface GoBackListener {
        void onGoBack();

    }

}
