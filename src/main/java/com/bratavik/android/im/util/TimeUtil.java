package com.bratavik.android.im.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times of the chat protocol: the server writes "yyyy-MM-dd HH:mm:ss" in GMT+8.
 */
public class TimeUtil {

    private static final TimeZone SERVER_ZONE = TimeZone.getTimeZone("GMT+8");

    /** Milliseconds of a server time; 0 when it is empty or malformed. */
    public static long toTimestamp(String time) {
        if (time == null || time.isEmpty()) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(SERVER_ZONE);
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A message time for the list: "HH:mm" today, else "MM-dd HH:mm", another year "yyyy-MM-dd HH:mm". */
    public static String toSimpleFormatStr(long time) {
        if (time <= 0) {
            return null;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String pattern;
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(then.getTime());
    }
}
