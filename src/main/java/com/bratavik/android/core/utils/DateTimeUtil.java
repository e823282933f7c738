package com.bratavik.android.core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as text, and the server clock estimated from an offset to the local one.
 */
public class DateTimeUtil {

    /** serverTimeMillis minus the local clock now. */
    public static long calcTimeOffset(long serverTimeMillis) {
        return serverTimeMillis - System.currentTimeMillis();
    }

    /** The local clock now, moved by offset (see calcTimeOffset). */
    public static Date getDateWithTimeOffset(long offset) {
        return new Date(System.currentTimeMillis() + offset);
    }

    public static SimpleDateFormat getSimpleDateFormat(String format, TimeZone timeZone) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
        dateFormat.setTimeZone(timeZone);
        return dateFormat;
    }

    /**
     * The date the text gives in format, or null when it is null or does not match. The text is the
     * server's clock time, read in GMT+8 like every other server time the app reads.
     */
    public static Date toDate(String text, String format) {
        if (text == null) {
            return null;
        }
        try {
            return getSimpleDateFormat(format, TimeZone.getTimeZone("GMT+8")).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String toString(Date date, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }
}
