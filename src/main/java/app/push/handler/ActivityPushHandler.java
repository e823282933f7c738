/*
 * Wraps one push message and, on show, opens its screen at once by handing the message as JSON to
 * PushMessageHandler.startPushActivity instead of posting a notification.
 */
package app.push.handler;

import android.content.Context;

import com.bratavik.android.push.models.PushDetails;

import app.core.json.JsonHelper;
import app.push.PushMessageHandler;

/**
 * Opens the screen a push message names straight away.
 */
public class ActivityPushHandler {
    private final Context context;
    private final PushDetails details;

    private ActivityPushHandler(Context context, PushDetails details) {
        this.context = context;
        this.details = details;
    }

    public static ActivityPushHandler create(Context context, PushDetails details) {
        return new ActivityPushHandler(context, details);
    }

    public void show() {
        // The details are turned back into JSON because startPushActivity takes the message as
        // text.
        PushMessageHandler.startPushActivity(context, JsonHelper.toJson(details));
    }
}
