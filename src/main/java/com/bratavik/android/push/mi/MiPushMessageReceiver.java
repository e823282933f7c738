/*
 * Receives Xiaomi push SDK callbacks and forwards them to the MiPushManager singleton. Register
 * command results go to onRegisterResult with the first command argument as the regId, whether
 * they arrive through onCommandResult or onReceiveRegisterResult. Arrived notifications, clicks
 * and pass-through messages are recorded by their content. Clicks and pass-through messages are
 * also handed to BasePushStore's dispatch methods.
 */
package com.bratavik.android.push.mi;

import android.content.Context;
import android.util.Log;

import app.push.config.BasePushStore;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {
  public static final String TAG = MiPushMessageReceiver.class.getSimpleName();

  @Override
  public void onCommandResult(Context context, MiPushCommandMessage cmdMessage) {
    Log.d(TAG, "onCommandResult is called. " + cmdMessage.toString());
    String command = cmdMessage.getCommand();
    List<String> arguments = cmdMessage.getCommandArguments();
    // The first argument is taken only when the list exists and is non-empty; otherwise null is
    // passed on, and onRegisterResult stores a value only for result code 0.
    String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
    // Commands other than register are only logged.
    if ("register".equals(command)) {
      MiPushManager.getInstance().onRegisterResult(cmdMessage.getResultCode(), cmdArg1);
    }
  }

  @Override
  public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    Log.d(TAG, "onNotificationMessageArrived is called. " + message.toString());
    MiPushManager.getInstance().recordMessage(message.getContent());
  }

  @Override
  public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    Log.d(TAG, "onNotificationMessageClicked is called. " + message.toString());
    MiPushManager.getInstance().recordClick(message.getContent());
    BasePushStore.dispatchChannelUpdate(context, message.getContent());
  }

  @Override
  public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    Log.d(TAG, "onReceivePassThroughMessage is called. " + message.toString());
    Log.d(TAG, "Message content = " + message.getContent());
    String content = message.getContent();
    MiPushManager.getInstance().recordPenetrate(content);
    BasePushStore.dispatchChannel(context, content);
  }

  @Override
  public void onReceiveRegisterResult(Context context, MiPushCommandMessage cmdMessage) {
    Log.d(TAG, "Mi push onReceiveRegisterResult is called. " + cmdMessage.toString());
    String command = cmdMessage.getCommand();
    List<String> arguments = cmdMessage.getCommandArguments();
    // Same handling as the register branch of onCommandResult, so either callback on its own is
    // enough to save the regId.
    if ("register".equals(command)) {
      String token = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
      MiPushManager.getInstance().onRegisterResult(cmdMessage.getResultCode(), token);
    }
  }
}
