/*
 * Displays the HTML text that newInstance places in the url argument, loading it into the WebView
 * as inline data instead of fetching it.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;

import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.lottery.core.R;

public class WebPageFragment extends WebFragment {

    private WebView webView;


    public static WebPageFragment newInstance(String url) {
        WebPageFragment fragment = new WebPageFragment();
        fragment.setArguments(BaseWebFragment.createArguments(url));
        return fragment;
    }

    @Override
    protected void load() {
        // url 参数中保存的是 HTML 内容，直接作为数据加载
        webView.loadDataWithBaseURL(null, getUrl(), "text/html", "UTF-8", null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Assigned before super.onViewCreated so the field is already set for whatever the
        // superclass does with the view.
        webView = (WebView) view.findViewById(R.id.bratavik_ui_web_view);
        super.onViewCreated(view, savedInstanceState);
    }
}
