/*
 * Connects the app to the Xiaomi push SDK as a BasePushStore singleton and turns its stored state
 * into display text. register either starts registration through MiPushClient, which runs only in
 * the main process, or unregisters. It then stores the middleware type id and the workable flag.
 * The SDK reports the outcome later to MiPushMessageReceiver, which calls onRegisterResult to save
 * the returned regId as the channel id. The static build methods read counters, times and contents
 * through getInstance, so they all share the one instance and its store.
 */
package com.bratavik.android.push.mi;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppConfig;
import app.push.config.BasePushStore;

import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

/**
 * 小米推送的服务连接器。
 */
public class MiPushManager extends BasePushStore {
  /**
   * Used only as the log tag in this class; the store name comes from MANAGER_NAME, unlike the
   * Xinge manager, where both use the same value.
   */
  private static final String TAG = "b";

  /**
   * 未绑定文本。
   */
  private final static String UNBOUND_TEXT = "未绑定";

  /**
   * 锁定对象，保证单例和多线程。
   */
  private final static Object LOCK = new Object();

  /**
   * 单例的小米推送管理器。
   */
  private static volatile MiPushManager instance;

  /**
   * 管理器名称。
   */
  private static final String MANAGER_NAME = "MiPushManager";

  /**
   * 构造小米推送信息。
   *
   * @return 小米推送信息。
   */
  public static CharSequence buildPushInfo() {
    StringBuilder sb = new StringBuilder();
    String token = MiPushManager.getInstance().getChannelId();
    // An empty or null channel id shows UNBOUND_TEXT in place of the id, as it does before any
    // successful register result has been saved.
    return sb.append("小米推送：\n")
        .append("pushDeviceId：")
        .append(TextUtils.isEmpty(token) ? UNBOUND_TEXT : token);
  }

  /**
   * 获取小米推送管理器的单例。
   *
   * @return 单例的小米推送管理器。
   */
  public static MiPushManager getInstance() {
    // Fast path without locking; because the field is volatile, a thread that sees a non-null
    // value also sees a fully built instance.
    if (MiPushManager.instance != null) {
      return MiPushManager.instance;
    }

    synchronized (MiPushManager.LOCK) {
      // Checked again under the lock because another thread may have created the instance between
      // the first check and taking LOCK; without this check two instances could exist.
      if (MiPushManager.instance != null) {
        return MiPushManager.instance;
      }

      MiPushManager.instance = new MiPushManager();
    }

    return MiPushManager.instance;
  }

  /**
   * 构造云推送的点击消息统计的信息。
   *
   * @return 点击消息统计的信息。
   */
  public static CharSequence buildClickStats() {
    StringBuilder sb = new StringBuilder();
    sb.append("累计点击消息数目：");
    sb.append(MiPushManager.getInstance().getClickedCount());
    // Time and content lines are added only when a last clicked time is recorded, so before any
    // click the text holds only the count line.
    if (!TextUtils.isEmpty(MiPushManager.getInstance().getLastClickedTime())) {
      sb.append("\n最后点击消息的时间：");
      sb.append(MiPushManager.getInstance().getLastClickedTime());
      sb.append("\n最后点击的消息内容：\n");
      sb.append(MiPushManager.getInstance().getLastClickedContent());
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
    sb.append(MiPushManager.getInstance().getMessageCount());
    // Same rule as buildClickStats, keyed on the last message time.
    if (!TextUtils.isEmpty(MiPushManager.getInstance().getLastMessageTime())) {
      sb.append("\n最后接收消息的时间：");
      sb.append(MiPushManager.getInstance().getLastMessageTime());
      sb.append("\n最后接收的消息内容：\n");
      sb.append(MiPushManager.getInstance().getLastMessage());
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
    sb.append(MiPushManager.getInstance().getPenetrateCount());
    // Same rule again, keyed on the last pass-through time.
    if (!TextUtils.isEmpty(MiPushManager.getInstance().getLastPenetrateTime())) {
      sb.append("\n最后接收透传消息的时间：");
      sb.append(MiPushManager.getInstance().getLastPenetrateTime());
      sb.append("\n最后接收的透传消息内容：\n");
      sb.append(MiPushManager.getInstance().getLastPenetrateMessage());
    }

    return sb;
  }

  /**
   * 是否当前在主进程中。
   *
   * @return 是否在主进程。
   */
  private boolean isMainProcess() {
    ActivityManager am =
        ((ActivityManager) AppConfig.getContext().getSystemService(Context.ACTIVITY_SERVICE));
    // Looks for a running process whose pid is this process's pid and whose name equals the
    // package name; a secondary process of the same app has a different process name, so it yields
    // false.
    List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
    String mainProcessName = AppConfig.getContext().getPackageName();
    int myPid = android.os.Process.myPid();
    for (ActivityManager.RunningAppProcessInfo info : processInfos) {
      if (info.pid == myPid && mainProcessName.equals(info.processName)) {
        return true;
      }
    }

    return false;
  }

  /**
   * When active, the push service starts with the given credentials. Otherwise stopPush runs
   * with the activity and the credentials are not used. The type id and workable flag are stored
   * in both cases, after that call.
   */
  public void register(Activity activity, int typeId, boolean active, String appId, String key) {
    if (active) {
      startPush(appId, key);
    } else {
      stopPush(activity);
    }

    setMiddlewareTypeId(typeId);
    setWorkable(active);
  }

  /**
   * 开始推送服务。
   *
   * @param appId 应用编号。
   * @param appKey 应用秘钥。
   */
  public void startPush(String appId, String appKey) {
    // Outside the main process the call returns early, so nothing is registered and nothing is
    // logged.
    if (!isMainProcess()) {
      return;
    }

    Log.i(TAG, "Start Mi push.");
    try {
      // Registration is asynchronous: the regId arrives later through the receiver and
      // onRegisterResult. An exception thrown here is only printed.
      MiPushClient.registerPush(AppConfig.getContext(), appId, appKey);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 结果码为 0 表示注册成功，保存返回的 regId
  public void onRegisterResult(long resultCode, String regId) {
    // A non-zero code only logs a warning and leaves the stored channel id as it was.
    if (resultCode == 0) {
      updateChannelId(regId);
      Log.d(TAG, "Mi push register push success. regId：" + regId);
    } else {
      Log.w(TAG, "Mi push register push fail.");
    }
  }

  @Override
  public void stopPush(Context context) {
    try {
      // Uses the context passed in rather than AppConfig's, and runs without the main-process
      // check that startPush applies.
      MiPushClient.unregisterPush(context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected String getPreferenceName() {
    // Gives the base store MANAGER_NAME, which differs from the name the Xinge manager returns, so
    // the two subclasses report distinct names.
    return MANAGER_NAME;
  }
}
