/*
 * Base main activity that, on creation, starts analytics, decides whether the protocol dialog must
 * be shown, and otherwise forwards a pending intent carried in its own extras. Dismissing the
 * protocol dialog also forwards that intent and stores the current app and protocol versions in
 * the "Main" preferences, which drive the next launch's decision. It listens for activation info
 * to offer a version-update page. It also listens for WebViewParams events to download an app
 * file, report progress to the page's JavaScript and install the file, going through the
 * unknown-sources settings screen when Android 8.0+ install permission is missing.
 */
package com.bratavik.lottery.main.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;

import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.contract.VersionProvider;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.media.DownloadNotifier;
import com.bratavik.android.ui.version.VersionUpdater;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.activation.ActivationState;
import com.bratavik.lottery.core.navigation.VersionInfoMapper;
import com.bratavik.lottery.core.models.VersionInfo;
import com.bratavik.lottery.core.params.WebViewParams;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.core.widgets.dialogs.ProtocolDialogFragment;
import com.bratavik.lottery.core.widgets.dialog.WebDialogFragment;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.platform.lifecycle.ContextReleaser;

import java.io.File;

public class BaseMainActivity extends BaseActivity {
    private static final int UNKNOWN_SOURCES_REQUEST_CODE = newRequestCode();//android8.0未知来源权限请求code
    private static final String PREFS_NAME = "Main";
    private static final String APP_VERSION_KEY = "KEY_LOCAL_APP_VERSION";
    private static final String PROTOCOL_VERSION_KEY = "KEY_LOCAL_PROTOCOL_VERSION";
    private static final String PROTOCOL_DIALOG_TAG = "DIALOG_TAG_PROTOCOL";
    private static final String TAG = BaseMainActivity.class.getSimpleName();
    /**
     * Set in onCreate; true when the protocol dialog is shown on this launch.
     */
    public boolean showProtocol;
    /**
     * Protocol version from basic data, read when the activity is constructed; null if basic data
     * or its app config is not loaded yet.
     */
    private Integer protocolVersion;
    /**
     * Static, so it is opened once when the class loads, using the application context, and is
     * shared by all instances.
     */
    private static final SharedPreferences preferences = AppConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    /**
     * Used only to post work: posted runnables run on the thread whose looper this Handler was
     * created on, and the download callbacks make their WebView calls through it.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };
    /**
     * File waiting for install permission; the download callback sets it, onActivityResult
     * installs it, and each new download request clears it.
     */
    private File pendingInstallFile;

    public BaseMainActivity() {
        protocolVersion = BaseDataManager.getInstance().getBasicData() == null || null == BaseDataManager.getInstance().getBasicData().getAppConfig() ? null : BaseDataManager.getInstance().getBasicData().getAppConfig().getProtocolVersion();
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // Only a dismiss of the protocol dialog triggers forwarding and saving; every
        // protocol-dialog event still reaches super below.
        if (PROTOCOL_DIALOG_TAG.equals(dialog.getTag())) {
            if (BaseDialogFragment.DismissEvent.class.isInstance(event)) {
                launchPendingIntent();

                // Saving both versions keeps the dialog from showing again until the app version
                // code or the protocol version grows; a null protocol version is stored as -1.
                preferences.edit()
                        .putInt(
                                PROTOCOL_VERSION_KEY,
                                protocolVersion == null ? -1 : protocolVersion
                        )
                        .putInt(APP_VERSION_KEY, AppRuntime.getAppInfo().getVersionCode())
                        .apply();
            }
        } else if (VersionUpdater.handleDialogEvent(dialog, event)) {
            // VersionUpdater consumed the event, so the base class is not called.
            return;
        }

        super.handleDialogEvent(dialog, event);
    }

    private void launchPendingIntent() {
        Integer userId = null;
        if (UserSession.getInstance().getUserInfo() != null)
            userId = UserSession.getInstance().getUserInfo().getUserId();
        // The forwarded intent and the id of the user it was made for arrive as the extras
        // "INTENT" and "USER_ID".
        Intent intent = getIntent().getParcelableExtra("INTENT");
        int intentUserId = getIntent().getIntExtra("USER_ID", -1);
        // Example: with USER_ID 42 the intent starts only while user 42 is logged in, and with
        // nobody logged in it is dropped.
        if (intent != null && (intentUserId == -1 || (userId != null && intentUserId == userId)))//userId=-1说明登入时userInfo信息为空，或者此时userId与登入前userId是一致的
            startActivity(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings() {
        // Opens the settings page where the user can let this package install apps; the outcome
        // returns to onActivityResult with UNKNOWN_SOURCES_REQUEST_CODE.
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, UNKNOWN_SOURCES_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UNKNOWN_SOURCES_REQUEST_CODE) {//android8.0未知来源权限请求通过
            // Install happens only for RESULT_OK with a file still pending; otherwise the file
            // stays pending until the next download clears it.
            if (resultCode == RESULT_OK && pendingInstallFile != null)
                SystemUtil.install(AppConfig.getContext(), pendingInstallFile);
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化统计服务SDK
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(
                AppConfig.getContext(),
                Secrecy.getInstance().getUmengAppKey(),
                AppRuntime.getAppInfo().getAgent()));
        MobclickAgent.setDebugMode(AppRuntime.isDebuggable());
        ContextReleaser.register(this);
        int prevAppVersion = preferences.getInt(APP_VERSION_KEY, -1);
        int prevProtocolVersion = preferences.getInt(PROTOCOL_VERSION_KEY, -1);
        // Example: stored app version 5 with current code 6 shows the dialog; stored 6 with
        // current 6 still shows it if the stored protocol is 2 and the server's is 3; a first
        // launch (-1) always shows it.
        showProtocol = prevAppVersion == -1
                || prevAppVersion < AppRuntime.getAppInfo().getVersionCode()
                || (protocolVersion != null && prevProtocolVersion < protocolVersion);

        if (showProtocol) {
            showDialogFragment(ProtocolDialogFragment.create(), PROTOCOL_DIALOG_TAG);
        } else {
            // Without the dialog the pending intent is forwarded now; with it, forwarding waits
            // for the dismiss in handleDialogEvent.
            launchPendingIntent();
        }

        // replayLast hands over the latest activation info on subscribe, and bindUntilDestroyView
        // limits both subscriptions to the view's lifetime.
        ActivationState.getActivateInfoHolder()
                .replayLast()
                .compose(bindUntilDestroyView())
                .subscribe(
                        info -> {
                            // The update page is offered only while activation is not complete.
                            if (info != null && !ActivationState.isActivated()) {
                                showUpdateDialog(info.getVersionInfo());
                            }
                        },
                        t -> Log.e(TAG, "监听版本更新失败", t));

        getEventBus().ofType(WebViewParams.class)
                .compose(bindUntilDestroyView())
                .subscribe(params -> {
                    pendingInstallFile = null;//清空android8.0未知来源权限请求需要的安装文件
                    // The WebView is captured so each callback can report status back to the page
                    // that asked for the download.
                    final WebView webView = params.getWebView();
                    DownloadNotifier.downloadWithCallbacks(
                            params.getUrl(),
                            () -> ServiceLocator.get(VersionProvider.class).getAppVersionName(),
                            null,
                            () -> handler.post(() -> {
                                // Reports status 0 with no error; the error callback below sends 0
                                // with the error as fourth argument, and the file callback sends
                                // 1.
                                webView.loadUrl("javascript:appOperationStatus(\"appDownloadApp\", 0)");
                            }),
                            error -> handler.post(
                                    () -> webView.loadUrl(
                                            "javascript:appOperationStatus(\"appDownloadApp\", 0, null, " + error + ")")
                            ),
                            file ->
                                    handler.post(() -> {
                                        webView.loadUrl(
                                                "javascript:appOperationStatus(\"appDownloadApp\", 1)"
                                        );
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O //android8.0及以上需要适配请求安装权限
                                                && !AppConfig.getContext().getPackageManager().canRequestPackageInstalls()) {
                                            // Kept so onActivityResult can install it once
                                            // permission is granted.
                                            pendingInstallFile = file;
                                            showMessage("安装应用需要打开未知来源权限");
                                            openUnknownSourcesSettings();//android8.0以下系统不适用
                                        } else {
                                            // Below Android 8.0, or with permission already
                                            // granted, the file is installed at once.
                                            SystemUtil.install(AppConfig.getContext(), file);
                                        }
                                    })
                    );
                });
    }

    protected void showUpdateDialog(final VersionInfo versionInfo) {
        // The web dialog is added only when VersionUpdater reports a new version for the mapped
        // version info.
        if (VersionUpdater.hasNewVersion(VersionInfoMapper.toRemoteVersionInfo(versionInfo))) {
            WebDialogFragment webDialogFragment = WebDialogFragment.newInstance(versionInfo.getReleaseUrl());
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(webDialogFragment, "WebDialogFragment");
            // commitAllowingStateLoss lets this run after the activity state is saved, where
            // commit would throw.
            ft.commitAllowingStateLoss();
        }
    }
}
