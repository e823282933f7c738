/*
 * Wraps one push message in a PushServiceBase and, on show, posts it as a system notification with
 * the default sound and high priority.
 */
package app.push.handler;

import android.content.Context;

import com.bratavik.android.push.models.PushDetails;

import app.push.service.PushServiceBase;

/**
 * Shows a push message as a system notification.
 */
public class NotificationPushHandler extends PushServiceBase {

    private NotificationPushHandler(Context context, PushDetails details) {
        super(context);
        // The message is stored on the base class, so show reads it back through getPushDetails.
        setPushDetails(details);
    }

    public static NotificationPushHandler create(Context context, PushDetails details) {
        return new NotificationPushHandler(context, details);
    }

    public void show() {
        PushDetails details = getPushDetails();
        showNotification(details.getTitle(), details.getContent(), details.getInfo(), details.getData(),
                details.getSound(), true, true);
    }
}
