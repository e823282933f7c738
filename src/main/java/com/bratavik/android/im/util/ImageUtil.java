/*
 * Decides whether a file name ends in a common image extension, ignoring case.
 */
package com.bratavik.android.im.util;

import java.util.Locale;

/** Which files the album picker shows. */
public class ImageUtil {

    public static boolean isNormalImage(String name) {
        if (name == null) {
            return false;
        }
        // Lower-casing with Locale.US makes a name such as "A.GIF" match in every default locale.
        String lower = name.toLowerCase(Locale.US);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif")
                || lower.endsWith(".bmp") || lower.endsWith(".webp");
    }
}
