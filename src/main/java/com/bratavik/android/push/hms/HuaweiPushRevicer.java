/*
 * Receives HMS push callbacks and feeds them into HuaweiPushManager and BasePushStore. A
 * notification open or button click cancels the shown notification and records the click.
 * Pass-through messages are decoded as UTF-8, recorded and dispatched. The push-state callback
 * updates the manager's availability flag, and a new token goes to the manager, which stores it
 * and queries push state again.
 */
package com.bratavik.android.push.hms;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.push.config.BasePushStore;

import com.huawei.hms.support.api.push.PushReceiver;

public class HuaweiPushRevicer extends PushReceiver {

    public static final String TAG = HuaweiPushRevicer.class.getSimpleName();

    @Override public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.d(TAG, "收到通知栏消息点击事件,notifyId:" + notifyId);
            // Zero, which is also the default when pushNotifyId is missing, means there is no
            // notification to cancel.
            if (notifyId != 0) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.cancel(notifyId);
                }
            }
        }
        // Runs only for open and button-click events, so only those are counted as a click. msg is
        // null when the extras carry no pushMsg.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            String msg = extras.getString("pushMsg");
            BasePushStore.dispatchChannelUpdate(context, msg);
            HuaweiPushManager.getInstance().recordClick(msg);
        }
        super.onEvent(context, event, extras);
    }

    @Override public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            // Exceptions from decoding, recording or dispatching are caught and logged, so a
            // failing message is dropped without being rethrown.
            String content = new String(msg, "UTF-8");
            Log.d(TAG, "收到PUSH透传消息,消息内容为:" + content);
            HuaweiPushManager.getInstance().recordPenetrate(content);
            BasePushStore.dispatchChannel(context, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override public void onPushState(Context context, boolean pushState) {
        Log.d("TAG", "Push连接状态为:" + pushState);
        HuaweiPushManager.setAvailable(pushState);
    }

    @Override public void onToken(Context context, String token, Bundle extras) {
        // belongId is only logged; the token alone is passed on to the manager.
        String belongId = extras.getString("belongId");
        Log.d(TAG, "belongId为:" + belongId);
        Log.d(TAG, "Token为:" + token);
        HuaweiPushManager.getInstance().onTokenReceived(token);
    }
}
