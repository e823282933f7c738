/*
 * Lets page scripts ask the host to go back: it adds a bridge object under the name
 * "androidBaseListener" to the parent's script interfaces, and each goBack call from the page is
 * forwarded to the listener given to setListener. Once the parent has set up the view, the web
 * view is switched to software drawing with a transparent background.
 */
package com.bratavik.lottery.guess.views;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.models.JavascriptInterfaceInfo;
import com.bratavik.lottery.core.views.WebFragment;

import java.util.ArrayList;

public class BackWebFragment extends WebFragment {

    private BackListener listener;

    @Override
    protected ArrayList<JavascriptInterfaceInfo> getJavascriptInterfaces() {
        // Appends to the parent's list rather than building a new one, so any interfaces it
        // supplies stay registered beside the bridge.
        ArrayList<JavascriptInterfaceInfo> infos = super.getJavascriptInterfaces();
        infos.add(JavascriptInterfaceInfo.create("androidBaseListener", new JavascriptBridge()));
        return infos;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (WebView) view.findViewById(R2.DialogButtonIds.bratavik_ui_web_view);
        // Software drawing plus a transparent background let whatever sits behind the fragment
        // show through the page.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setListener(BackListener listener) {
        this.listener = listener;
    }

    // Exposed to page scripts as "androidBaseListener"
    class JavascriptBridge {

        @android.webkit.JavascriptInterface
        public void goBack(String url) {
            // WebView calls interface methods on its own background thread, not the main thread,
            // so the listener runs there too.
            listener.onBack();
        }
    }

    public static interface BackListener {
        public void onBack();
    }
}
