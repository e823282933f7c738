/*
 * newInstance stores the URL in the arguments bundle, so it survives the fragment being recreated.
 * onCreateDialog reads it back and loads it in a WebView that fills a plain dialog.
 */
package com.bratavik.lottery.core.widgets.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A dialog that shows one web page (for example the release notes of a new version).
 */
public class WebDialogFragment extends DialogFragment {
    private static final String KEY_URL = "WEB_DIALOG_URL";

    public static WebDialogFragment newInstance(String url) {
        WebDialogFragment fragment = new WebDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_URL, url);
        fragment.setArguments(arguments);
        return fragment;
    }

    public String getUrl() {
        return getArguments() == null ? null : getArguments().getString(KEY_URL);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        WebView webView = new WebView(getActivity());
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // With no arguments or no URL, the dialog opens empty.
        if (getUrl() != null) {
            webView.loadUrl(getUrl());
        }
        dialog.setContentView(webView);
        return dialog;
    }
}
