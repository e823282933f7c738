package com.bratavik.android.ui.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Small view helpers: text fitting, keyboard, status bar.
 */
public class UiUtil {

    /**
     * The text shortened with an ellipsis so that it fits {@code maxWidth} pixels in the view's font.
     */
    public static String getTextViewText(String text, TextView view, float maxWidth) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return TextUtils.ellipsize(text, view.getPaint(), maxWidth, TextUtils.TruncateAt.END).toString();
    }

    public static void hideKeyBoard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
