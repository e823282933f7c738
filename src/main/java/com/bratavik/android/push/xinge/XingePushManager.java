/*
 * Connects the app to the Xinge push SDK as a BasePushStore singleton and turns its state into
 * display text. register starts or stops the service, then stores the type id and the workable
 * flag. startPush sets debug mode, the access id and the key before calling registerPush. Its
 * callback sets the static registered flag and, on success, saves the token as the channel id. The
 * receiver class also writes that flag after unregister results, and buildPushInfo reads it
 * together with the channel id.
 */
package com.bratavik.android.push.xinge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppConfig;
import app.push.config.BasePushStore;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * 信鸽推送的服务连接器。
 */
public class XingePushManager extends BasePushStore {
  /**
   * Also serves as MANAGER_NAME, so changing this log tag changes the name that getPreferenceName
   * returns.
   */
  private static final String TAG = "c";

  /**
   * 未绑定文本。
   */
  private final static String UNBOUND_TEXT = "未绑定";

  /**
   * 锁定对象，保证单例和多线程。
   */
  private final static Object LOCK = new Object();

  /**
   * 单例的信鸽推送管理器。
   */
  private static volatile XingePushManager instance;

  /**
   * 管理器名称。
   */
  private static final String MANAGER_NAME = TAG;

  /**
   * 是否已注册。
   */
  private static boolean registered = false;

  /**
   * 设置是否已注册。
   *
   * @param registered 待设置的值。
   */
  public static void setRegistered(boolean registered) {
    // Written by the registerPush callback and by the receiver's unregister result, so the value
    // reflects whichever of those ran last.
    XingePushManager.registered = registered;
  }

  /**
   * 构造信鸽推送信息。
   *
   * @return 信鸽推送信息。
   */
  public static CharSequence buildPushInfo() {
    StringBuilder sb = new StringBuilder();
    String token = XingePushManager.getInstance().getChannelId();
    // The availability line reads the static registered flag, not the channel id, so it follows
    // the latest registration or unregistration callback.
    return sb.append("信鸽推送：\n")
        .append("是否可用：")
        .append(XingePushManager.registered ? "可用" : "不可用")
        .append("\n")
        .append("pushDeviceId：")
        .append(TextUtils.isEmpty(token) ? UNBOUND_TEXT : token);
  }

  /**
   * 获取信鸽推送管理器的单例。
   *
   * @return 单例的信鸽推送管理器。
   */
  public static XingePushManager getInstance() {
    if (XingePushManager.instance != null) {
      return XingePushManager.instance;
    }

    synchronized (XingePushManager.LOCK) {
      // Double-checked locking as in the Mi manager: the volatile read skips the lock once the
      // instance exists, and this second check under LOCK stops two threads from both creating
      // one.
      if (XingePushManager.instance != null) {
        return XingePushManager.instance;
      }

      XingePushManager.instance = new XingePushManager();
    }

    return XingePushManager.instance;
  }

  /**
   * 构造云推送的点击消息统计的信息。
   *
   * @return 点击消息统计的信息。
   */
  public static CharSequence buildClickStats() {
    StringBuilder sb = new StringBuilder();
    sb.append("累计点击消息数目：");
    sb.append(XingePushManager.getInstance().getClickedCount());
    // Details follow only when a last clicked time exists; otherwise only the count line is
    // returned.
    if (!TextUtils.isEmpty(XingePushManager.getInstance().getLastClickedTime())) {
      sb.append("\n最后点击消息的时间：");
      sb.append(XingePushManager.getInstance().getLastClickedTime());
      sb.append("\n最后点击的消息内容：\n");
      sb.append(XingePushManager.getInstance().getLastClickedContent());
    }

    return sb;
  }

  /**
   * 构造云推送的消息到达统计的信息。
   *
   * @return 消息到达统计的信息。
   */
  public static CharSequence buildReceiveStats() {
    StringBuilder sb = new StringBuilder();
    sb.append("累计接收消息数目：");
    sb.append(XingePushManager.getInstance().getMessageCount());
    // Same rule, keyed on the last message time.
    if (!TextUtils.isEmpty(XingePushManager.getInstance().getLastMessageTime())) {
      sb.append("\n最后接收消息的时间：");
      sb.append(XingePushManager.getInstance().getLastMessageTime());
      sb.append("\n最后接收的消息内容：\n");
      sb.append(XingePushManager.getInstance().getLastMessage());
    }

    return sb;
  }

  /**
   * 构造云推送的透传消息到达统计的信息。
   *
   * @return 透传消息到达统计的信息。
   */
  public static CharSequence buildPassThroughStats() {
    StringBuilder sb = new StringBuilder();
    sb.append("累计接收透传消息数目：");
    sb.append(XingePushManager.getInstance().getPenetrateCount());
    // Same rule, keyed on the last pass-through time.
    if (!TextUtils.isEmpty(XingePushManager.getInstance().getLastPenetrateTime())) {
      sb.append("\n最后接收透传消息的时间：");
      sb.append(XingePushManager.getInstance().getLastPenetrateTime());
      sb.append("\n最后接收的透传消息内容：\n");
      sb.append(XingePushManager.getInstance().getLastPenetrateMessage());
    }

    return sb;
  }

  /**
   * 获取记录名称。
   *
   * @return 记录名称。
   */
  @Override
  protected String getPreferenceName() {
    return MANAGER_NAME;
  }

  /**
   * 启用或停止推送。
   *
   * @param activity 活动上下文。
   * @param typeId 中间件类型编号。
   * @param active 是否启用。
   * @param accessId 访问 ID。
   * @param accessKey 访问key 。
   * @param isDebug 是否调试模式。
   */
  public void register(Activity activity, int typeId, boolean active, long accessId,
      String accessKey, boolean isDebug) {
    // When active, registration starts with the access id and key. Otherwise stopPush
    // unregisters. The type id and workable flag are stored in both cases, after that call.
    if (active) {
      this.startPush(accessId, accessKey, isDebug);
    } else {
      this.stopPush(activity);
    }

    this.setMiddlewareTypeId(typeId);
    this.setWorkable(active);
  }

  /**
   * 开始推送服务。
   *
   * @param accessId 应用编号。
   * @param accessKey 应用秘钥。
   * @param isDebug 是否调试模式。
   */
  public void startPush(long accessId, String accessKey, boolean isDebug) {
    Log.d(TAG, "Start xinge push.");
    try {
      // The three config calls come before registerPush so that registration uses this debug
      // setting, access id and key.
      XGPushConfig.enableDebug(AppConfig.getContext(), isDebug);
      XGPushConfig.setAccessId(AppConfig.getContext(), accessId);
      XGPushConfig.setAccessKey(AppConfig.getContext(), accessKey);
      // The callback may run after this method returns, so neither registered nor the channel id
      // has necessarily changed when startPush ends.
      XGPushManager.registerPush(AppConfig.getContext(), new XGIOperateCallback() {
        @Override
        public void onSuccess(Object data, int flag) {
          XingePushManager.setRegistered(true);
          Log.d(TAG, "注册成功，设备token为：" + data);
          // Uses XingePushManager.this because a plain this inside the anonymous callback refers
          // to the callback object.
          XingePushManager.this.updateChannelId(String.valueOf(data));
        }

        @Override
        public void onFail(Object data, int errCode, String msg) {
          // A failed registration clears the flag but leaves any stored channel id in place.
          XingePushManager.setRegistered(false);
          Log.e(TAG, "信鸽推送绑定失败，错误码：" + errCode + ",错误信息：" + msg);
        }
      });

    } catch (Exception e) {
      // Only exceptions thrown while configuring or starting registration land here; failures
      // reported later go to onFail.
      e.printStackTrace();
    }
  }

  @Override
  public void stopPush(Context context) {
    try {
      // No flag changes here; registered becomes false only when the receiver's unregister result
      // reports success.
      XGPushManager.unregisterPush(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
