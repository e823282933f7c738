/*
 * Posts conversation notifications through one shared pusher. getInstanceWithDetails creates the
 * instance on first use and replaces its push details on every call, so getInstance passes null
 * for them. sendConversationMessage packs the sender id into JSON extras and hands the title, text
 * and both flags to the inherited showNotification.
 */
package app.push.conversation;

import android.content.Context;

import app.core.AppConfig;
import app.push.service.PushServiceBase;

import com.bratavik.android.push.models.PushDetails;
import com.bratavik.android.push.models.PushInfo;
import com.bratavik.lottery.core.navigation.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class ConversationPusher extends PushServiceBase {

    private static ConversationPusher instance;

    public static synchronized ConversationPusher getInstance(Context context) {
        return getInstanceWithDetails(context, null);
    }

    public static synchronized ConversationPusher getInstanceWithDetails(Context context, PushDetails details) {
        if (instance == null) {
            instance = new ConversationPusher(context);
        }

        instance.setPushDetails(details);

        return instance;
    }

    public ConversationPusher(Context context) {
        super(context);
    }

    /**
     * The extras hold a single key: for fromId 42 the map is {fromUserId=42} before JsonHelper
     * turns it into the JSON string.
     */
    public static void sendConversationMessage(int fromId, CharSequence messageTitle, CharSequence messageText, boolean isPlaySound, boolean isShowMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("fromUserId", fromId);
        getInstance(AppConfig.getContext()).showNotification(messageTitle, messageText, new PushInfo("Conversation"), JsonHelper.toJson(params), null, isPlaySound, isShowMessage);
    }


}
