/*
 * Parses a JSON push message into PushDetails and decides whether to drop it or show it through
 * the activity or the notification handler. dispatchPush goes through a lazily created singleton
 * that holds no state. startPushActivity bypasses parsing: it asks PushService for an intent and
 * starts it from the application context when one is returned.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.json.JsonHelper;
import app.push.handler.ActivityPushHandler;
import app.push.handler.NotificationPushHandler;
import app.push.service.PushService;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.push.models.PushDetails;

public class PushMessageHandler {
  private static final String TAG = "c";

  private static PushMessageHandler instance;

  /**
   * synchronized so that concurrent first calls create only one instance.
   */
  public static synchronized PushMessageHandler getInstance() {
    if (instance == null) {
      instance = new PushMessageHandler();
    }

    return instance;
  }

  public static void startPushActivity(Context context, final String data) {
    Intent intent = ServiceLocator.get(PushService.class).createPushIntent(context, data);
    if(intent != null) {
      context.getApplicationContext().startActivity(intent);
    }
  }

  public static void dispatchPush(Context context, String message) {
    PushMessageHandler.getInstance().handleMessage(context, message);
  }

  public void handleMessage(Context context, String message) {
    PushDetails data = null;
    try {
      // A parse failure is logged and the message dropped; a null result is dropped next with a
      // warning.
      data = JsonHelper.fromJson(message, PushDetails.class);
    } catch (Exception e) {
      Log.e(TAG, "推送消息解析错误", e);
      return;
    }

    if (data == null) {
      Log.w(TAG, "推送所需数据为null");
      return;
    }

    // Drops the message only when the hide flag is non-null and true and the app is in the
    // foreground; a null info or flag never hides it.
    if (data.getInfo() != null && data.getInfo().getIsHideOnForeground() != null &&
        data.getInfo().getIsHideOnForeground() && AppUtil.isAppOnForeground(AppConfig.getContext())) {
      Log.d(TAG, "应用正处于前台而消息要求应用处于前台运行时不显示消息");
      return;
    }

    // Messages with a push type and an isNormal flag that is null or false are routed by type:
    // TYPE_NOTIFICATION (1) goes to NotificationPushHandler, any other type to
    // ActivityPushHandler. Example: pushType 1 with isNormal null shows a notification, while
    // isNormal true falls through to the activity handler below.
    if (data.getInfo() != null && data.getInfo().getPushType() != null) {
      if (data.getInfo().getIsNormal() == null || !data.getInfo().getIsNormal()) {
        if (data.getInfo().getPushType() != TYPE_NOTIFICATION) {
          ActivityPushHandler.create(context, data).show();
        } else {
          NotificationPushHandler.create(context, data).show();
        }

        return;
      }
    }

    // Default route for messages with no info, no push type, or isNormal true.
    ActivityPushHandler.create(context, data).show();
  }

  public static final int TYPE_NOTIFICATION = 1;
}
