/*
 * Checks the remote app version through the VersionProvider service and drives the dialogs that
 * follow. check() subscribes to the remote result through the State.Reference operator, whose
 * states the constructor forwards to the optional state callback. A newer version shows an update
 * dialog carrying the download URL; otherwise a "no new version" message is shown, and
 * resultCallback hears the outcome either way. The host's dialog event handler must pass events to
 * handleDialogEvent. That method dismisses the dialog, records a postponement in a static flag, or
 * starts download and install.
 */
package com.bratavik.android.ui.version;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.core.AppConfig;
import app.core.ServiceLocator;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.models.Version;
import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.contract.DialogProvider;
import com.bratavik.android.ui.contract.VersionProvider;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.media.DownloadNotifier;
import com.bratavik.android.ui.models.RemoteVersionInfo;

import java.io.File;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

/**
 * 版本管理器
 */
public class VersionUpdater {

    /**
     * The tags built from this prefix are how handleDialogEvent recognizes its own dialogs.
     */
    private final static String TAG_PREFIX = "VersionHolder.";

    /**
     * 无新版本提醒对话框
     */
    private final static String NO_NEW_VERSION_TAG = TAG_PREFIX + "NO_NEW_VERSION_DIALOG";

    /**
     * 有新版本提醒对话框
     */
    public final static String HAVE_NEW_VERSION_TAG = TAG_PREFIX + "HAVE_NEW_VERSION_DIALOG";

    /**
     * 远程版本下载地址
     */
    public final static String DOWNLOAD_URL_KEY = "PARAMS_DOWNLOAD_URL";

    /**
     * 用户是否选择了稍后更新
     */
    private static boolean updatePostponed;

    /**
     * Tracks the state of the running check; the constructor forwards its states to stateCallback.
     */
    private final State.Reference stateReference = State.Reference.create();

    private FragmentManager fragmentManager;
    private Fragment fragment;
    private final Action2<Boolean, RemoteVersionInfo> resultCallback;
    /**
     * Setting a new subscription unsubscribes the previous one, so calling check() again cancels a
     * check that has not finished.
     */
    private SerialSubscription versionSubscription;

    /**
     * 构造新的VersionUpdater对象
     *
     * @param fm         FragmentManager对象
     * @param fragment   用于接收更新提示对话框所触发事件的Fragment
     * @param cs         用于RxJava Subscription管理的CompositeSubscription对象
     * @param stateCallback 状态更新的回调通知处理函数
     * @param resultCallback 结果处理的回调
     */
    public VersionUpdater(FragmentManager fm,
                          Fragment fragment,
                          CompositeSubscription cs,
                          Action1<State> stateCallback,
                          Action2<Boolean, RemoteVersionInfo> resultCallback) {

        this.fragmentManager = fm;
        this.fragment = fragment;
        this.resultCallback = resultCallback;
        this.versionSubscription = new SerialSubscription();
        // Both subscriptions join the caller's CompositeSubscription, so unsubscribing it ends the
        // check and the state updates.
        cs.add(versionSubscription);

        Subscription stateSubscription = stateReference.replayLast().subscribe(new Action1<State>() {
            @Override
            public void call(State state) {
                // A null stateCallback is allowed, and states are then ignored.
                if (stateCallback != null) {
                    stateCallback.call(state);
                }
            }
        });
        cs.add(stateSubscription);
    }

    /**
     * 根据远程版本信息判断是否有新版本
     * @param versionInfo 远程版本信息
     * @return true：有新代码版本，否则false
     */
    public static boolean hasNewVersion(RemoteVersionInfo versionInfo) {

        if (versionInfo == null) {
            return false;
        }
        Version version = AppUtil.getVersion();
        // Compares integer version codes: remote 12 against installed 11 is true, while equal
        // codes are false. If the local version is unavailable, the result is false.
        return version != null && versionInfo.getCode() > version.getCode();
    }

    /**
     * 判断用户是否选择了稍后更新
     * @return true 已选择稍后更新
     */
    public static boolean isUpdatePostponed() {
        // Static, so it is shared by all instances; the shown code only ever sets it to true.
        return updatePostponed;
    }

    /**
     * 检测版本
     */
    private void checkVersion() {

        // On error, ErrorHandler takes over and neither dialog appears nor resultCallback runs.
        versionSubscription.set(ServiceLocator.get(VersionProvider.class)
                .checkRemoteVersion()
                .lift(stateReference.<RemoteVersionInfo>operator())
                .subscribe(new Action1<RemoteVersionInfo>() {
                    @Override
                    public void call(RemoteVersionInfo versionInfo) {
                        boolean hasNewVersion = false;
                        // 数据非空，则需要检测版本，并提示
                        if (VersionUpdater.hasNewVersion(versionInfo)) {
                            hasNewVersion = true;
                            VersionUpdater.showUpdateDialog(
                                    fragmentManager,
                                    fragment,
                                    versionInfo);
                        } else {
                            // Also reached for a null result, which shows this message and reports
                            // (false, null).
                            DialogFragment msgDialog = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                                    .setMessage(AppConfig.getContext().getResources().getString(R2.StringResources.bratavik_ui_version_no_new_version))
                                    .addNegativeButton(AppConfig.getContext().getResources().getString(R2.StringResources.bratavik_ui_i_see)).build();
                            if (fragment != null) {
                                msgDialog.setTargetFragment(fragment, 0);
                            }
                            // Added through a transaction rather than BaseDialogFragment.show, so
                            // that method's one-dialog guard is not consulted.
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragmentTransaction.add(msgDialog, NO_NEW_VERSION_TAG);
                            // Allows adding after the host has saved its state, at the cost of
                            // losing the dialog on restore.
                            fragmentTransaction.commitAllowingStateLoss();
                        }
                        // Runs after the dialog is queued, for either outcome.
                        if (resultCallback != null) {
                            resultCallback.call(hasNewVersion, versionInfo);
                        }
                    }
                }, ErrorHandler.create(AppConfig.getContext())));
    }

    /**
     * 检查新版本
     */
    public void check() {
        checkVersion();
    }

    /**
     * 显示更新对话框
     *
     * @param fm Fragment管理器
     * @param fragment 用于接收更新提示对话框所触发事件的Fragment
     * @param versionInfo 远程版本信息
     */
    public static void showUpdateDialog(FragmentManager fm,
                                        Fragment fragment,
                                        RemoteVersionInfo versionInfo) {

        // The version name is formatted into the title. Neither button auto-dismisses, so
        // handleDialogEvent dismisses the dialog itself. The positive button takes its style from
        // DialogProvider.
        Fragment msgDialog = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                .setTitle(String.format(AppConfig.getContext().getResources().getString(R2.StringResources.bratavik_ui_version_have_new_version), versionInfo.getName()))
                .setMessage(versionInfo.getReleaseNotes())
                .addButton(BaseDialogFragment.BUTTON_NEGATIVE, AppConfig.getContext().getResources().getString(R2.StringResources.bratavik_ui_version_update_a_later_date))
                .addButtonWithStyle(BaseDialogFragment.BUTTON_POSITIVE, AppConfig.getContext().getResources().getString(R2.StringResources.bratavik_ui_version_update), false, ServiceLocator.get(DialogProvider.class).getMessageRes())
                .build();
        Bundle arguments = msgDialog.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        // Stored in the arguments so handleDialogEvent can read the URL back from the dialog, even
        // after a restore.
        arguments.putString(DOWNLOAD_URL_KEY, versionInfo.getDownloadUrl());
        msgDialog.setArguments(arguments);
        if (fragment != null) {
            msgDialog.setTargetFragment(fragment, 0);
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(msgDialog, HAVE_NEW_VERSION_TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 处理版本相关对话框的通知事件。客户端应该在自己的对话框通知事件处理函数中调用本函数，
     * 如果本函数返回true（表示事件已经被处理），则客户端应该不再处理而直接返回。
     *
     * @param dialog 产生对话框通知事件的对话框
     * @param event 事件
     * @return true 事件被处理
     */
    public static boolean handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // Any event from this dialog, whether cancel, dismiss or a button, is consumed and
        // dismisses it.
        if (NO_NEW_VERSION_TAG.equals(dialog.getTag())) { // 无新版本提醒
            dialog.dismiss();
            return true;
        } else if (HAVE_NEW_VERSION_TAG.equals(dialog.getTag())) { // 有新版本提醒
            // Cancel and dismiss events from the update dialog fall through and return false.
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event)) {
                BaseDialogFragment.ButtonEvent buttonEvent = (BaseDialogFragment.ButtonEvent) event;
                if (BaseDialogFragment.BUTTON_NEGATIVE == buttonEvent.getButtonId()) {
                    dialog.dismiss();
                    setUpdatePostponed(true);
                    return true;
                } else if (BaseDialogFragment.BUTTON_POSITIVE == buttonEvent.getButtonId()) {
                    dialog.dismiss();
                    // Relies on the arguments that showUpdateDialog set.
                    String downloadUrl = dialog.getArguments().getString(VersionUpdater.DOWNLOAD_URL_KEY);
                    downloadAndInstall(downloadUrl);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 下载并安装新版本
     * @param downloadUrl 下载地址
     */
    public static void downloadAndInstall(String downloadUrl) {
        // Created on the calling thread, which needs a Looper; it handles no messages itself and
        // only runs the completion toast.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {

            }
        };
        // The version name is supplied lazily through Func0, and the callback receives the
        // downloaded file.
        DownloadNotifier.download(downloadUrl, new Func0<String>() {
            @Override
            public String call() {
                return ServiceLocator.get(VersionProvider.class).getAppVersionName();
            }
        }, AppConfig.getContext().getString(R2.StringResources.bratavik_ui_new_version_downloading), new Action1<File>() {
            @Override
            public void call(final File file) {
                // The toast is posted to the handler's thread, while install runs right away on
                // the callback's own thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        AppUtil.showMessage(R2.StringResources.bratavik_ui_new_version_download_completed);
                    }
                });
                SystemUtil.install(AppConfig.getContext(), file);
            }
        });
    }

    /**
     * 设置是否选择了稍后更新
     * @param postponed 是否选择了稍后更新
     */
    private static void setUpdatePostponed(boolean postponed) {
        VersionUpdater.updatePostponed = postponed;
    }
}
