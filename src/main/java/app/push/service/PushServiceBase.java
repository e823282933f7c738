package app.push.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.bratavik.android.push.models.PushDetails;
import com.bratavik.android.push.models.PushInfo;

import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.json.JsonHelper;

/**
 * Posts push messages as system notifications; tapping one opens the screen that
 * PushService.createPushIntent gives for the message.
 */
public class PushServiceBase {
    private static final String CHANNEL_ID = "push";
    private static final AtomicInteger notificationId = new AtomicInteger(1);

    private final Context context;
    private PushDetails pushDetails;

    public PushServiceBase(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The message this notifier is currently about (null for none). */
    public void setPushDetails(PushDetails pushDetails) {
        this.pushDetails = pushDetails;
    }

    public PushDetails getPushDetails() {
        return pushDetails;
    }

    /**
     * Posts the message, with the default sound when isPlaySound and popped over the screen when
     * isShowMessage; data is the message's JSON payload and sound its sound name (null for the default).
     */
    public void showNotification(CharSequence title, CharSequence text, PushInfo info, String data, String sound,
                                 boolean isPlaySound, boolean isShowMessage) {
        PushDetails details = new PushDetails(title == null ? null : title.toString(), text == null ? null : text.toString(), info, data, sound);
        Intent intent = ServiceLocator.get(PushService.class).createPushIntent(context, JsonHelper.toJson(details));
        int id = notificationId.getAndIncrement();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Integer icon = AppConfig.getAppIcon();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != null ? icon : context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        if (isPlaySound) {
            builder.setDefaults(NotificationCompat.DEFAULT_SOUND);
        }
        if (isShowMessage) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.build());
    }
}
