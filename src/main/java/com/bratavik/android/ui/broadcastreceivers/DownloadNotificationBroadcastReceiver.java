package com.bratavik.android.ui.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the broadcast {@link com.bratavik.android.ui.media.DownloadNotifier} sends when the
 * user clears a download's progress notification. The download itself goes on; the notification
 * comes back with the next progress update.
 */
public class DownloadNotificationBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_CANCELLED = "onNotificationCancelled";
    public static final String EXTRA_DOWNLOAD_URL = "DOWNLOAD_URL";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFICATION_CANCELLED.equals(intent.getAction())) {
            Log.i("DownloadNotification", "notification cleared for " + intent.getStringExtra(EXTRA_DOWNLOAD_URL));
        }
    }
}
