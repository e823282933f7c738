package com.bratavik.android.device.vibrator;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates the device for a short alert (the score reminders use 200 ms).
 */
public final class VibrateUtil {

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(milliseconds);
        }
    }

    private VibrateUtil() {
    }
}
