/*
 * Manages Huawei HMS push as a lazily created singleton on top of BasePushStore, which keeps the
 * channel id, counters and last-message records. startPush either connects an HuaweiApiClient
 * bound to an activity or disconnects it. Once connected, the client requests a token, which
 * arrives through HuaweiPushRevicer.onToken and is stored by onTokenReceived; that in turn queries
 * push state, whose answer comes back through setAvailable. Connection failures the user can
 * resolve are sent to the HMS resolution screen, whose result the activity must forward to
 * onActivityResult. Static helpers read the EMUI API level and the HMS version to decide support
 * and to build debug and statistics text.
 */
package com.bratavik.android.push.hms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppConfig;
import app.push.config.BasePushStore;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 用于处理Hms（华为移动服务）的推送相关逻辑
 */
public class HuaweiPushManager extends BasePushStore {

    private static final String TAG = "b";

    private static final String EXTRA_RESULT_KEY = "intent.extra.RESULT";
    private static final String UNBOUND_LABEL = "未绑定";

    /**
     * The AtomicInteger is created and then discarded, so REQUEST_CODE is fixed at 1 for the life
     * of the process; onActivityResult matches against it.
     */
    private static final int REQUEST_CODE = new AtomicInteger(1).getAndIncrement();
    /**
     * getPreferenceName returns this, so stored push data is kept under the simple class name.
     */
    private static final String CLASS_NAME = HuaweiPushManager.class.getSimpleName();

    /**
     * Each connect call creates a new client, and the callbacks read this field at call time, so a
     * later connect changes the client they use.
     */
    private HuaweiApiClient client;

    private static final Object LOCK = new Object();
    private static volatile HuaweiPushManager instance = null;
    /**
     * Set from the push-state callback and read here only by getDebugInfo.
     */
    private static boolean available = false;

    public static void setAvailable(boolean available) {
        HuaweiPushManager.available = available;
    }

    public static CharSequence getDebugInfo() {
        Integer emuiApiLevel = getEmuiApiLevel();
        Integer hmsVersionCode = getHmsVersionCode();

        StringBuilder sb = new StringBuilder();
        // getInstance creates the singleton if needed, so debug text can be built before any push
        // setup; an empty channel id prints the unbound label.
        String deviceId = getInstance().getChannelId();
        sb.append("华为HMS推送：")
                .append("\nemuiApiLevel（>9）：")
                .append(emuiApiLevel)
                .append("\n华为移动服务版本（>=20401300）：")
                .append(hmsVersionCode)
                .append("\n是否可用：")
                .append(available ? "可用" : "不可用")
                .append("\npushDeviceId：")
                .append(TextUtils.isEmpty(deviceId) ? UNBOUND_LABEL : deviceId);

        return sb;
    }

    public static Integer getEmuiApiLevel() {
        try {
            // SystemProperties is reached by reflection, and its static get ignores the receiver
            // passed to invoke. Any failure, including an empty or non-numeric property value that
            // parseInt rejects, falls through to null.
            Class clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getDeclaredMethod("get", new Class[]{String.class});
            String version = (String) get.invoke(clazz, new Object[]{"ro.build.hw_emui_api_level"});
            return Integer.parseInt(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Integer getHmsVersionCode() {
        PackageManager pm = AppConfig.getContext().getPackageManager();
        try {
            // A missing package throws NameNotFoundException, which is caught and yields null.
            PackageInfo packageInfo = pm.getPackageInfo("com.huawei.hwid", 0);
            return packageInfo != null ? packageInfo.versionCode : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static HuaweiPushManager getInstance() {
        // Double-checked locking: the volatile field lets the fast path skip the lock once set,
        // and the second check under LOCK stops two threads from each creating an instance.
        if (instance != null) {
            return instance;
        }
        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            }
            instance = new HuaweiPushManager();
        }
        return instance;
    }

    public static CharSequence getClickStatistics() {
        StringBuilder sb = new StringBuilder();
        sb.append("累计点击消息数目：").append(getInstance().getClickedCount());
        // The detail lines appear only once a click time has been recorded; otherwise only the
        // count is shown. The two statistics methods below follow the same pattern.
        if (!TextUtils.isEmpty(getInstance().getLastClickedTime())) {
            sb.append("\n最后点击消息的时间：")
                    .append(getInstance().getLastClickedTime())
                    .append("\n最后点击的消息内容：\n")
                    .append(getInstance().getLastClickedContent());
        }
        return sb;
    }

    public static CharSequence getReceiveStatistics() {
        StringBuilder sb = new StringBuilder();
        sb.append("累计接收消息数目：").append(getInstance().getMessageCount());
        if (!TextUtils.isEmpty(getInstance().getLastMessageTime())) {
            sb.append("\n最后接收消息的时间：")
                    .append(getInstance().getLastMessageTime())
                    .append("\n最后接收的消息内容：\n")
                    .append(getInstance().getLastMessage());
        }
        return sb;
    }

    public static CharSequence getPassThroughStatistics() {
        StringBuilder sb = new StringBuilder();
        sb.append("累计接收透传消息数目：").append(getInstance().getPenetrateCount());
        if (!TextUtils.isEmpty(getInstance().getLastPenetrateTime())) {
            sb.append("\n最后接收透传消息的时间：")
                    .append(getInstance().getLastPenetrateTime())
                    .append("\n最后接收的透传消息内容：\n")
                    .append(getInstance().getLastPenetrateMessage());
        }
        return sb;
    }

    private void requestPushState() {
        // The method returns early when the client is not connected. The query runs on a new
        // thread, and its answer arrives later through HuaweiPushRevicer.onPushState, not as a
        // return value.
        if (!client.isConnected()) {
            Log.i(TAG, "获取PUSH连接状态失败，原因：HuaweiApiClient未连接");
            return;
        }

        new Thread() {
            @Override public void run() {
                Log.i(TAG, "开始获取PUSH连接状态");
                HuaweiPush.HuaweiPushApi.getPushState(client);
            }
        }.start();
    }

    /**
     * 判断是否支持华为推送
     */
    public static boolean isPushSupported() {
        Integer emuiApiLevel = getEmuiApiLevel();
        Integer hmsVersionCode = getHmsVersionCode();
        // Support needs an EMUI API level above 9 and an HMS version of at least 20401300, and a
        // null from either probe counts as unsupported. For example, level 10 with version
        // 20401299 is rejected.
        return !(emuiApiLevel == null || emuiApiLevel <= 9) && !(hmsVersionCode == null || hmsVersionCode < 20401300);
    }

    public void onTokenReceived(String token) {
        // The token is saved as the channel id before push state is requested, so availability is
        // refreshed for the new token.
        updateChannelId(token);

        requestPushState();
    }

    @Override protected String getPreferenceName() {
        return CLASS_NAME;
    }

    public void startPush(Activity context, int middlewareTypeId, boolean workable) {
        if (workable) {
            connect(context);
        } else {
            stopPush(context);
        }

        // These are stored whichever branch ran above, including when connecting failed.
        setMiddlewareTypeId(middlewareTypeId);
        setWorkable(workable);
    }

    public void connect(final Activity activity) {
        Log.d(TAG, "Start hms push.");
        try {
            // The previous client is disconnected before it is replaced, so only one client is in
            // use at a time.
            if (client != null) {
                client.disconnect();
            }
            client = new HuaweiApiClient.Builder(activity)
                    .addApi(HuaweiPush.PUSH_API)
                    .addConnectionCallbacks(new HuaweiApiClient.ConnectionCallbacks() {
                        @Override public void onConnected() {
                            Log.d(TAG, "HuaweiApiClient 连接成功");
                            HuaweiPush.HuaweiPushApi.getToken(client)
                                    .setResultCallback(new ResultCallback<TokenResult>() {
                                        @Override public void onResult(TokenResult tokenResult) {
                                            // 推送token由PushReceiver回调返回
                                        }
                                    });
                        }

                        @Override public void onConnectionSuspended(int i) {
                            Log.e(TAG, "HuaweiApiClient 连接断开");
                            try {
                                // On suspension the same activity is used to reconnect; exceptions
                                // are logged, not rethrown.
                                client.connect(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .addOnConnectionFailedListener(new HuaweiApiClient.OnConnectionFailedListener() {
                        @Override public void onConnectionFailed(final ConnectionResult result) {
                            Log.e(TAG, "HuaweiApiClient连接失败，错误码：" + result.getErrorCode());
                            // Only errors that HMS marks as user-resolvable get a resolution
                            // screen; all others are only logged. The screen is posted to the
                            // activity's main looper so that it starts on the UI thread.
                            if (HuaweiApiAvailability.getInstance().isUserResolvableError(result.getErrorCode())) {
                                final int errorCode = result.getErrorCode();
                                new Handler(activity.getMainLooper()).post(new Runnable() {
                                    @Override public void run() {
                                        HuaweiApiAvailability.getInstance().resolveError(activity, errorCode, REQUEST_CODE);
                                    }
                                });
                            }
                        }
                    })
                    .build();
            // Exceptions from building or connecting are logged and swallowed, so the caller gets
            // no signal that the connection failed.
            client.connect(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, final Intent data) {
        // Must be forwarded from the activity's onActivityResult; other request codes are ignored.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra reads as 0 and counts as resolved. In that case the client
                // reconnects only if it is neither connecting nor connected, which avoids starting
                // a second connection; the other codes are only logged.
                int status = data.getIntExtra(EXTRA_RESULT_KEY, 0);
                if (status == 0) {
                    Log.i(TAG, "错误成功解决");
                    if (!client.isConnecting() && !client.isConnected()) {
                        client.connect(activity);
                    }
                } else if (status == 13) {
                    Log.i(TAG, "解决错误过程被用户取消");
                } else if (status == 8) {
                    Log.i(TAG, "发生内部错误，重试可以解决");
                } else {
                    Log.i(TAG, "未知返回码");
                }
            } else {
                Log.i(TAG, "调用解决方案发生错误");
            }
        }
    }

    @Override public void stopPush(Context context) {
        Log.d(TAG, "Stop hms push.");
        try {
            // Exceptions from disconnecting are logged rather than passed to the caller.
            client.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
