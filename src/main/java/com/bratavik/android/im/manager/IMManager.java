/*
 * Runs the IM session lifecycle as a single shared instance. initialized(token), called on the
 * main thread, marks a run as in progress, starts a 6 s timeout, stores the token, makes this
 * object the socket's init callback, starts the socket, registers command listeners and starts the
 * other IM managers. When the socket reports success, onSocketInitialized sends BaseRequest and
 * then Login. The Login reply replaces the account info, requests settings and notifies the
 * registered listener. A socket failure schedules up to three retries, then clears the login info.
 * A SysMessage of type 1 tears the session down through logout().
 */
package com.bratavik.android.im.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bratavik.android.im.cache.MessageCacheManager;
import com.bratavik.android.im.core.IMDynamicConfig;
import com.bratavik.android.im.core.IMLoginInfo;
import com.bratavik.android.im.global.IMApplicationContext;
import com.bratavik.android.im.model.IMSetting;
import com.bratavik.android.im.network.CommandListener;
import com.bratavik.android.im.network.SocketClient;
import com.bratavik.android.im.network.command.ccmd.CCMDBaseRequest;
import com.bratavik.android.im.network.command.ccmd.CCMDLogin;
import com.bratavik.android.im.network.command.ccmd.ClientCMD;
import com.bratavik.android.im.network.command.scmd.SCMDBaseRequest;
import com.bratavik.android.im.network.command.scmd.SCMDLogin;
import com.bratavik.android.im.network.command.scmd.SCMDSysMessage;
import com.bratavik.android.im.network.command.scmd.ServerCMD;
import com.bratavik.android.im.network.command.scmd.vo.SCMDUserInfoVO;
import com.bratavik.android.im.service.CheckAliveService;
import com.bratavik.android.im.service.IMUnreadCountService;
import com.bratavik.android.im.util.IMToastUtil;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.google.gson.reflect.TypeToken;

public class IMManager implements SocketClient.IMSocketInitializedListener {

    public interface IMInitializedListener {

        /**
         * Called with true only after a Login reply with data has been applied to
         * IMAccountManager, and with false when the reply failed or had no data. It is not called
         * when the socket itself fails to connect.
         */
        void onIMLogin(boolean isSuccess);
    }

    /**
     * Created eagerly; this same instance is passed to SocketClient as its initialization
     * callback.
     */
    private static final IMManager INSTANCE = new IMManager();

    private final static String TAG = "test";

    private IMInitializedListener initializedListener;

    /**
     * In milliseconds; the delay before each socket retry, doubled for the last allowed retry.
     */
    private static final int RE_INIT_TIME_GAP = 10 * 1000;

    private static final int MAX_RE_INIT_COUNT = 3;

    /**
     * Consecutive socket init failures, reset to zero on a successful connect or once the limit is
     * passed.
     */
    private int reInitCount = 0;

    /**
     * Replaced on every initialized() call and used only to post and cancel reInitRunnable.
     */
    private Handler reInitHandler;

    private boolean isConnected = false;

    /**
     * Blocks overlapping initialized() calls. It is cleared by the 6 s timeout, by any Login
     * reply, or by a socket failure.
     */
    private boolean isIMInitializing;

    private Handler imInitHandler;

    /**
     * Timeout for one init run: if neither a Login reply nor a socket failure clears the flag
     * within 6 s, this clears it so initialized() can run again.
     */
    private Runnable imInitStateRunnable = new Runnable() {

        @Override
        public void run() {
            cancelIMInitializing();
        }
    };

    private CommandListener<SCMDLogin> loginListener = new CommandListener<SCMDLogin>() {

        @Override
        public void onReceived(boolean isSuccess, ServerCMD<SCMDLogin> command) {
            // A failed command, a null command or a missing payload all count as a failed login.
            if (!isSuccess || command == null || command.getData() == null) {
                if (initializedListener != null) {
                    initializedListener.onIMLogin(false);
                }
            } else {
                IMRecentContactManager.getInstance().loadRecentContacts();
                // A setting with no value asks for the server's one; the "Setting" reply fills IMSettingManager.
                setting(new IMSetting(null));

                // 登录成功：采用服务器下发的用户信息替换原有登录用户信息
                SCMDLogin scmdLogin = command.getData();
                // The server's user data overwrites the locally stored login user, and the
                // listener is told only after this step, so it reads the updated account.
                IMAccountManager.getInstance().resetLoginInfo(scmdLogin.getUserID(),
                        scmdLogin.getUserName(), scmdLogin.getUserType(), scmdLogin.getPicture(),
                        scmdLogin.getEmptyStateInfo());
                if (initializedListener != null) {
                    initializedListener.onIMLogin(true);
                }
            }
            // Runs for both outcomes, ending the in-progress state before the 6 s timer would.
            cancelIMInitializing();
        }
    };

    private CommandListener<SCMDBaseRequest> baseRequestCommandListener = new CommandListener<SCMDBaseRequest>() {

        @Override
        public void onReceived(boolean isSuccess, ServerCMD<SCMDBaseRequest> command) {
            // Stores the server-supplied upload URL and HTTP URL prefix in IMDynamicConfig for
            // later use.
            if (isSuccess && command.getData() != null) {
                IMDynamicConfig.getInstance().setServerUpLoadUrl(command.getData().getServerUpLoadUrl());
                IMDynamicConfig.getInstance().setServerHttpUrlHead(command.getData().getServerHttpUrlHead());
            }
        }
    };

    private CommandListener<SCMDSysMessage> sysMessageCommandListener = new CommandListener<SCMDSysMessage>() {

        @Override
        public void onReceived(boolean isSuccess, ServerCMD<SCMDSysMessage> command) {
            if (!isSuccess) {
                return;
            }
            if (command.getData() != null) {
                SCMDSysMessage scmdSysMessage = command.getData();
                // Type 1 shows a fixed toast and tears the whole session down with logout(). Type
                // 2 shows the server's text only when it is non-empty. Any other type is ignored.
                if (scmdSysMessage.getMsgType() == 1) {
                    IMToastUtil.showToast("聊天已下线，帐号在别处登录");
                    logout();
                } else if (scmdSysMessage.getMsgType() == 2 && !TextUtils.isEmpty(scmdSysMessage.getMessage())) {
                    IMToastUtil.showToast(scmdSysMessage.getMessage());
                }
            }
        }
    };

    private IMManager () {
    }

    public static IMManager getInstance () {
        return INSTANCE;
    }


    /**
     * isIMInitializing = false;
     */
    private void cancelIMInitializing () {
        isIMInitializing = false;
    }

    public void checkInitForExisting (boolean forceLogin) {
        Log.d(TAG, "-------------IMManager checkInitForExisting()");
        UserInfo o2oLoginInfo = UserSession.getInstance().getUserInfo();
        // IM login follows the host app's session and runs only when that user has a non-empty
        // login token.
        if (o2oLoginInfo != null && !TextUtils.isEmpty(o2oLoginInfo.getLoginToken())) {
            Log.d(TAG, "-------------IMManager o2o isLogin() == true");
            IMLoginInfo imLoginInfo = IMAccountManager.getInstance().getLoginUser();
            if (imLoginInfo == null) {
                Log.d(TAG, "-------------IMManager IM isLogin() == false");
                initialized(o2oLoginInfo.getLoginToken());
            } else {
                // A different user ID triggers a full re-init with the host token. For the same
                // user, forceLogin only reloads the stored user info and opens no socket.
                if (o2oLoginInfo != null && imLoginInfo.getUserID() != o2oLoginInfo.getUserId()) {
                    Log.d(TAG, "-------------IMManager imLoginInfo != o2oLoginInfo");
                    initialized(o2oLoginInfo.getLoginToken());
                } else if (forceLogin) {
                    IMAccountManager.getInstance().reloadLoginUserInfo();
                }
            }
        }
    }

    /**
     * 检查当前用户是否登陆过，已登录的情况下，检查当前登录用户是否与本地已保存的登录用户信息是否相符
     */
    public void checkInitForExisting () {
        checkInitForExisting(false);
    }

    public void initialized (String loginToken) {
        // Both Handlers created below bind to the calling thread's looper, so calls from any other
        // thread return silently.
        if (!isTheMainUIThread()) {
            Log.d(TAG, "-------------IMManager initialized should be work on main thread");
            return;
        }
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }

        // A second call while a run is in progress is dropped rather than queued.
        if (isIMInitializing) {
            Log.d(TAG, "-------------IMManager 已在初始化");
            return;
        }
        isIMInitializing = true;

        // 初始化计时，超过6秒无结果，则取消初始化状态
        if (imInitHandler != null) {
            // Cancels the previous run's timer so a stale timeout cannot clear the flag of this
            // run.
            imInitHandler.removeCallbacks(imInitStateRunnable);
        }
        imInitHandler = new Handler();
        imInitHandler.postDelayed(imInitStateRunnable, 6 * 1 * 1000);

        IMAccountManager.getInstance().setLoginToken(loginToken);
        // Must run before reInitHandler is replaced, because removeCallbacks only reaches
        // runnables posted through the same handler.
        checkCancelDelayReInit();

        reInitHandler = new Handler();
        // SocketClient reports the connect result through onSocketInitialized, which sends the
        // BaseRequest and Login commands.
        SocketClient.getInstance().setSocketInitializedListener(getInstance());
        SocketClient.getInstance().toInit();

        initializeSocketListener();

        MessageCacheManager.getInstance().initialized();
        IMConversationManager.getInstance().initialize();
        IMRecentContactManager.getInstance().initialize();
        CheckAliveService.getInstance().start();
        IMPushMessageManager.getInstance().initialize();
    }

    private void checkCancelDelayReInit () {
        if (reInitHandler != null && reInitRunnable != null) {
            reInitHandler.removeCallbacks(reInitRunnable);
        }
    }

    private void initializeSocketListener () {
        // Each command name is paired with a Gson TypeToken, so SocketClient knows the generic
        // ServerCMD type to parse that payload into.
        SocketClient.getInstance().addListener("Login", loginListener, new TypeToken<ServerCMD<SCMDLogin>
                >() {
        }.getType());
        SocketClient.getInstance().addListener("BaseRequest", baseRequestCommandListener, new
                TypeToken<ServerCMD<SCMDBaseRequest>>() {
        }.getType());
        SocketClient.getInstance().addListener("SysMessage", sysMessageCommandListener, new
                TypeToken<ServerCMD<SCMDSysMessage>>() {
        }.getType());
        // Receives the reply to setting(), which the Login handler sends after a successful login,
        // and stores it in IMSettingManager.
        SocketClient.getInstance().addListener("Setting", (isSuccess, command) -> {
            if (!isSuccess || command == null || command.getData() == null) {
                return;
            }
            IMSetting scmdSetting = (IMSetting) command.getData();
            IMSettingManager.setSetting(scmdSetting);
        }, new TypeToken<ServerCMD<IMSetting>>() {
        }.getType());

        //监听用户详情刷新通知
        SocketClient.getInstance().addListener("RefreshUserInfo", (isSuccess, command) -> {
            if (!isSuccess || command == null || command.getData() == null) {
                return;
            }
            SCMDUserInfoVO vo = (SCMDUserInfoVO) command.getData();
            // Applies the same account replacement as a Login reply, so the server can push user
            // info changes at any time.
            IMAccountManager.getInstance().resetLoginInfo(vo.getUserID(), vo.getUserName(), vo.getUserType(), vo
                    .getPicture(), vo.getEmptyStateInfo());
        }, new TypeToken<ServerCMD<SCMDUserInfoVO>>() {
        }.getType());
    }

    public boolean isConnected () {
        return isConnected;
    }

    public boolean isIMInitializing () {
        return isIMInitializing;
    }

    public void login () {
        Log.d(TAG, "IMManager login");
        String loginToken = IMAccountManager.getInstance().getLoginToken();
        // The token was stored by initialized(); the server's answer comes back through
        // loginListener.
        if (loginToken != null) {
            CCMDLogin ccmdLogin = new CCMDLogin(loginToken, 2);
            ClientCMD<CCMDLogin> clientCMD = new ClientCMD<>("Login", 2, ccmdLogin);
            SocketClient.getInstance().send(clientCMD);
        }
    }

    public void logout () {
        Log.d(TAG, "IMManager logout");
        // Closes the socket first and then clears the account, conversations, message cache and
        // recent contacts.
        SocketClient.getInstance().destroy();
        isConnected = false;
        IMAccountManager.getInstance().clearLoginInfo();
        IMConversationManager.getInstance().destroy();
        MessageCacheManager.getInstance().destroy();
        IMRecentContactManager.getInstance().destroy();

    }

    @Override
    public void onSocketInitialized (boolean isSuccess) {
        if (isSuccess) {
            isConnected = true;
            // Resets the retry count so a later drop gets the full set of retries again;
            // BaseRequest is sent before Login.
            reInitCount = 0;
            baseRequest();
            // 回调机制保证登录请求在socket链接成功之后调用
            login();

        } else {
            isConnected = false;
            // Clears the flag so a new initialized() call is not blocked while retries are
            // pending.
            cancelIMInitializing();
            reInitDelay();
        }
    }

    /**
     * 尝试SocketClient Reconnect 机制
     */
    private void reInitDelay () {
        // Example: failures 1 and 2 wait 10 s, failure 3 waits 20 s, and failure 4 resets the
        // count, clears the login info and schedules nothing.
        reInitCount++;

        Log.d(TAG, "--------------reInitDelay reInitCount = " + reInitCount);

        // Drops any retry still pending, so at most one is scheduled at a time.
        checkCancelDelayReInit();

        if (reInitCount > MAX_RE_INIT_COUNT) {
            reInitCount = 0;
            IMAccountManager.getInstance().clearLoginInfo();
        } else {

            int timeGap = 0;
            if (reInitCount < MAX_RE_INIT_COUNT) {
                timeGap = RE_INIT_TIME_GAP;
            } else {
                timeGap = 2 * RE_INIT_TIME_GAP;
            }

            reInitHandler.postDelayed(reInitRunnable, timeGap);
        }
    }

    private Runnable reInitRunnable = new Runnable() {

        @Override
        public void run () {
            reInitialized();
        }
    };

    private boolean isTheMainUIThread() {
        // True only when the calling thread's looper is the main looper; a thread with no looper
        // gives false.
        if (Looper.myLooper() != null && Looper.getMainLooper() != null && Looper.myLooper() ==
                Looper.getMainLooper()) {
            return true;
        }
        return false;
    }

    private void reInitialized () {
        String loginToken = IMAccountManager.getInstance().getLoginToken();
        // The retry is skipped when no token is stored; otherwise the result comes back again
        // through onSocketInitialized.
        if (!TextUtils.isEmpty(loginToken)) {
            SocketClient.getInstance().reInit();
        }
    }

    /**
     * 基础信息请求
     */
    private void baseRequest () {
        // These defaults are sent as they are when there is no app context or the package lookup
        // throws.
        String versionName = "未知";
        String pkgName = "未知";
        int versionCode = 0;

        Context context = IMApplicationContext.getAppContext();
        if (context != null) {
            try {
                pkgName = context.getPackageName();
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager
                        .GET_CONFIGURATIONS);
                versionName = info.versionName;
                versionCode = info.versionCode;

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        CCMDBaseRequest ccmdBaseRequest = new CCMDBaseRequest(versionName, versionCode, pkgName);
        ClientCMD<CCMDBaseRequest> clientCMD = new ClientCMD<>("BaseRequest", ccmdBaseRequest);
        // The reply is handled by baseRequestCommandListener.
        SocketClient.getInstance().send(clientCMD);
    }

    /**
     * 设置未读数变化的回调
     *
     * @param listener
     */
    public void resetIMUnreadChangeDelegate (IMUnreadCountService.IMUnreadChangeOSListener listener) {
        // Only passes the listener through to IMUnreadCountService.
        IMUnreadCountService.getInstance().setListener(listener);
    }

    /**
     * 发送设置命令
     *
     * @param setting
     */
    public void setting (IMSetting setting) {
        Log.d(TAG, "IMManager setting");
        // The reply arrives through the Setting listener registered in initializeSocketListener.
        ClientCMD<IMSetting> clientSetting = new ClientCMD<>("Setting", 1, setting);
        SocketClient.getInstance().send(clientSetting);
    }

    public void setInitializedListener(IMInitializedListener initializedListener) {
        this.initializedListener = initializedListener;
    }
}
