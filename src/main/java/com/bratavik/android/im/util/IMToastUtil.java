package com.bratavik.android.im.util;

import android.content.Context;
import android.widget.Toast;

import com.bratavik.android.im.global.IMApplicationContext;

/** Short toasts with the IM application context. */
public class IMToastUtil {

    public static void showToast(CharSequence text) {
        Context context = IMApplicationContext.getAppContext();
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
