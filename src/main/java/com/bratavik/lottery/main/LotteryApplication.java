/*
 * Abstract Application base that sets up app-wide services when a process starts and releases its
 * login-state subscription on termination. onCreate registers type adapters in every process,
 * builds AppRuntime from the subclass's name and icon, and hands the subclass's IntentFactory to
 * ServiceRegistry. Only in the process whose name equals the package name does it tie login state
 * to the IM manager, send unread counts to AppRuntime's status code and start Stetho. Subclasses
 * supply the three abstract values, which are read during super.onCreate().
 */
package com.bratavik.lottery.main;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.DrawableRes;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import app.core.AppConfig;
import com.fm.openinstall.OpenInstall;

import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.im.global.IMApplicationContext;
import com.bratavik.android.im.manager.IMManager;
import com.bratavik.android.im.service.IMUnreadCountService;
import com.bratavik.lottery.betting.SchemeTypeRegistrar;
import com.bratavik.lottery.betting.digit.DigitTypeAdapterRegistrar;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.RecommenderStore;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.match.TypeAdapterRegistrar;
import com.facebook.stetho.Stetho;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class LotteryApplication extends MultiDexApplication {
    private static final String TAG = LotteryApplication.class.getSimpleName();
    private Subscription subscription = Subscriptions.empty();

    /**
     * Finds the running-process entry for this pid and reports true only if its name equals the
     * package name. It returns false when the ActivityManager is unavailable or the pid is not
     * listed.
     */
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "程序正在启动...");
        super.onCreate();
        SchemeTypeRegistrar.registerAdapters();
        DigitTypeAdapterRegistrar.registerTypeAdapterFactory();
        TypeAdapterRegistrar.registerTypeAdapters();
        // The && short-circuits, so the OpenInstall configuration is read, and OpenInstall
        // started, only in the main process.
        if (isMainProcess() && RecommenderStore.isOpenInstallConfigured(getApplicationContext())) {
            OpenInstall.init(this);
        }
        MobclickAgent.setDebugMode(BuildConfig.DEBUG);
        Context context = getApplicationContext();
        // Both calls run the subclass's abstract getters here, inside onCreate, before any code
        // the subclass runs after super.onCreate().
        AppRuntime.init(context, getAppName(), getNotificationIcon());
        ServiceRegistry.setup(getEnvironment());
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        // Kept in the field so that onTerminate can unsubscribe from everything added to the
        // composite.
        subscription = compositeSubscription;
        if (AppConfig.getContext().getPackageName().equalsIgnoreCase(SystemUtil.getCurProcessName(this))) {
            IMApplicationContext.setAppContext(context);
            compositeSubscription.add(UserSession.getInstance()
                    .observeState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<UserSession.LoginState2>() {
                        @Override
                        public void call(UserSession.LoginState2 state) {
                            // Logging in or switching user starts or refreshes the IM session.
                            // Logging out closes it and resets the status code to CODE_DEFAULT
                            // (0). Any other state is ignored.
                            if (UserSession.LoggedInState.class.isInstance(state) || UserSession.UserChangedState.class.isInstance(state)) {
                                IMManager.getInstance().checkInitForExisting(true);
                            } else if (UserSession.LoggedOutState.class.isInstance(state)) {
                                IMManager.getInstance().logout();
                                AppRuntime.setStatusCode(MainConstants.CODE_DEFAULT);
                            }
                        }
                    }));
            // The unread count becomes the status code as-is; for example, 3 unread messages set
            // it to 3 until a logout resets it to 0.
            IMManager.getInstance().resetIMUnreadChangeDelegate(new IMUnreadCountService.IMUnreadChangeOSListener() {
                @Override
                public void onIMUnreadChange(int count) {
                    AppRuntime.setStatusCode(count);
                }
            });

            Stetho.initialize(
                    Stetho.newInitializerBuilder(this)
                            .enableDumpapp(Stetho.defaultDumperPluginsProvider(this))
                            .enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this))
                            .build());
        }
        // An exception while configuring StrictMode is only printed, so startup goes on.
        try {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (Build.VERSION.SDK_INT >= 24) {
                builder.detectFileUriExposure();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTerminate() {
        Log.d(TAG, "程序正在结束...");
        subscription.unsubscribe();
        super.onTerminate();
    }

    /**
     * Drawable resource id passed to AppRuntime.init.
     */
    @DrawableRes
    protected abstract Integer getNotificationIcon();

    protected abstract String getAppName();

    /**
     * Registered as the IntentFactory service by ServiceRegistry.setup.
     */
    protected abstract IntentFactory getEnvironment();
}
