package com.bratavik.android.core.utils;

import android.util.Base64;

/**
 * Byte encodings.
 */
public class DigitUtil {

    /** The bytes of Base64 text (standard alphabet, line breaks allowed). */
    public static byte[] Base64Decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
