/*
 * Drains an InputStream to its end as bytes or as UTF-8 text. The caller keeps ownership of the
 * stream and must close it.
 */
package com.bratavik.android.core.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream.
 */
public class InputStreamUtils {

    public static byte[] toByte(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Copies in 8 KB chunks until read returns -1, writing only the n bytes read each time.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The stream's text, read as UTF-8. */
    public static String toString(InputStream in) throws IOException {
        return new String(toByte(in), "UTF-8");
    }
}
