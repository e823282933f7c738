/*
 * Receives Xinge SDK broadcasts and forwards them to the XingePushManager singleton. Shown
 * notifications are recorded as messages. Clicked notifications are recorded and passed to
 * BasePushStore.dispatchChannelUpdate. Text messages are recorded as pass-through and sent to
 * dispatchChannel. Tag results are only logged, unregister results set the manager's registered
 * flag, and register results are ignored because the callback in startPush handles them.
 */
package com.bratavik.android.push.xinge;

import android.content.Context;
import android.util.Log;

import app.push.config.BasePushStore;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

// 信鸽接收类
public class XingePushMessageReceiver extends XGPushBaseReceiver {
  public static final String TAG = XingePushMessageReceiver.class.getSimpleName();

  @Override
  public void onDeleteTagResult(Context context, int i, String s) {
    if (context == null) {
      return;
    }

    String text = "";
    if (i == XGPushBaseReceiver.SUCCESS) {
      text = "\"" + s + "\"删除成功";
    } else {
      text = "\"" + s + "\"删除失败,错误码：" + i;
    }
    Log.d(TAG, text);
  }

  @Override
  public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
    if (context == null || message == null) {
      return;
    }

    String text = "";
    // Only a clicked notification updates stats and dispatches; a deleted one just logs, and any
    // other action type logs an empty string.
    if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
      // 通知在通知栏被点击
      // APP自己处理点击的相关动作
      text = "通知被打开 : " + message;
      XingePushManager.getInstance().recordClick(message.getCustomContent());
      BasePushStore.dispatchChannelUpdate(context, message.getCustomContent());
    } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
      // 通知被清除
      text = "通知被清除 :" + message;
    }
    Log.d(TAG, text);
  }

  @Override
  public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
    if (context == null || notifiShowedRlt == null) {
      return;
    }

    // 统计通知到达的内容
    XingePushManager.getInstance().recordMessage(notifiShowedRlt.getContent());
  }

  @Override
  public void onSetTagResult(Context context, int i, String s) {
    if (context == null) {
      return;
    }

    String text = "";
    if (i == XGPushBaseReceiver.SUCCESS) {
      text = "\"" + s + "\"设置成功";
    } else {
      text = "\"" + s + "\"设置失败,错误码：" + i;
    }
    Log.d(TAG, text);
  }

  @Override
  public void onTextMessage(Context context, XGPushTextMessage message) {
    Log.d(TAG, "onTextMessage is called. " + message);

    // 统计透传消息的数据
    XingePushManager.getInstance().recordPenetrate(message.getCustomContent());
    BasePushStore.dispatchChannel(context, message.getCustomContent());
  }

  @Override
  public void onUnregisterResult(Context context, int errorCode) {
    if (context == null) {
      return;
    }

    String text = "";
    if (errorCode == XGPushBaseReceiver.SUCCESS) {
      text = "反注册成功";
      XingePushManager.setRegistered(false);
    } else {
      text = "反注册失败" + errorCode;
      // On failure the flag is set to true, so buildPushInfo then reports the service as
      // available.
      XingePushManager.setRegistered(true);
    }
    Log.d(TAG, text);
  }

  @Override
  public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
    // Registration results are handled by the callback passed to registerPush in
    // XingePushManager.startPush, so this method does nothing.
    return;
  }
}
