/*
 * Holds process-wide runtime state behind static methods: edition checks, cached app, device and
 * system descriptions, the current session, an online flag and a status code. init must run first.
 * It passes the context and a Gson setup callback to AppConfig.init, reads the store-review
 * meta-data flag, and opens the preferences that setOnline writes to. getAppInfo, getDeviceInfo
 * and getSystemInfo each build their object once under the shared lock and then return the cached
 * instance. Edition predicates reread the app-type meta-data on every call and compare it with
 * AppType ids, and many of them simply delegate to isClassic, isNew2Family or
 * isPublish/isRecommend.
 */
package com.bratavik.lottery.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.core.AppConfig;
import app.core.rx.ValueHolder;

import com.bratavik.android.core.utils.AppUtil;
import com.bratavik.android.core.utils.DateTimeUtil;
import com.bratavik.android.core.utils.DeviceUtil;
import com.bratavik.android.core.utils.MetaDataUtil;
import com.bratavik.android.core.utils.NetworkUtil;
import com.bratavik.android.core.utils.NumberUtil;
import com.bratavik.android.core.utils.ResUtil;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.defines.AppType;
import com.bratavik.lottery.core.defines.BuyType;
import com.bratavik.lottery.core.defines.ChaseState;
import com.bratavik.lottery.core.defines.PayMode;
import com.bratavik.lottery.core.defines.PayType;
import com.bratavik.lottery.core.defines.SystemType;
import com.bratavik.lottery.core.defines.UserType;
import com.bratavik.lottery.core.models.AppInfo;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.DeviceInfo;
import com.bratavik.lottery.core.models.SessionInfo;
import com.bratavik.lottery.core.models.SystemInfo;
import com.bratavik.lottery.core.models.Version;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public final class AppRuntime extends AppConfig {
    /**
     * Read from manifest meta-data in init; it stays false if that lookup throws.
     */
    private static boolean isAppStoreReview;
    /**
     * Opened in init, so setOnline called before init has no preferences to write to.
     */
    private static SharedPreferences prefs;
    /**
     * Stores the app version code seen at the last launch; a mismatch in init discards the saved
     * online flag.
     */
    private static final String LOCAL_VERSION_KEY = "KEY_LOCAL_VERSION";
    private static final String ONLINE_KEY = "KEY_IS_ONLINE";
    private static final String PREFS_NAME = "APP_HOLDER";
    private static final String CHANNEL_ASSET = "channel_info";
    /**
     * Written only under sessionLock in setSession; volatile lets readers skip the lock and still
     * see the latest session.
     */
    private static volatile SessionInfo session;
    /**
     * Lazily built caches. They are volatile so the unlocked first check in each getter sees a
     * fully constructed object published by another thread.
     */
    private static volatile SystemInfo systemInfo;
    private static volatile DeviceInfo deviceInfo;
    private static volatile AppInfo appInfo;
    /**
     * Guards the one-time construction of appInfo, deviceInfo and systemInfo; all three getters
     * share it.
     */
    private static final Object lock = new Object();
    private static final ReentrantLock sessionLock = new ReentrantLock();
    private static Boolean onlineOverride;
    private static boolean forcedFlag = false;
    /**
     * Current online flag. It starts false, and init either restores it from preferences or resets
     * it.
     */
    private static final ValueHolder<Boolean> onlineState = ValueHolder.create(false);

    /**
     * Last value passed to setStatusCode; outside callers only get a read-only view of it.
     */
    private static ValueHolder<Integer> statusCodeRef = ValueHolder.create(0);

    private AppRuntime() {
    }

    public static boolean isWin007App() {
        return getAppType() == AppType.Win007.getId();
    }

    /**
     * Only stored here and returned by getOnlineOverride; nothing else in this class reads it.
     */
    public static void setOnlineOverride(Boolean onlineOverride) {
        AppRuntime.onlineOverride = onlineOverride;
    }

    public static void setForcedFlag(boolean forcedFlag) {
        AppRuntime.forcedFlag = forcedFlag;
    }

    /**
     * Returns early when the value is unchanged, so observers get no duplicate emission and
     * preferences are not rewritten. apply() writes to disk asynchronously.
     */
    public static void setOnline(boolean online) {
        if (onlineState.get() == online) {
            return;
        }
        onlineState.set(online);
        prefs.edit()
                .putBoolean(ONLINE_KEY, online)
                .apply();
    }
    /**
     * Double-checked locking: the unlocked read returns the cached value, and the second check
     * inside lock stops two threads that both missed from building it twice. The version comes
     * from loadVersion and may be null. Client type and app type are parsed from manifest
     * meta-data. The channel is the literal debug on debuggable builds, otherwise the text of the
     * channel_info asset.
     */
    public static AppInfo getAppInfo() {
        if (AppConfig.getContext() == null) {
            throw new RuntimeException("The application context has not been set.");
        }

        if (appInfo != null) {
            return appInfo;
        }

        synchronized (lock) {
            if (appInfo != null) {
                return appInfo;
            }

            Version version = loadVersion();

            int clientType = NumberUtil.parseInt(MetaDataUtil.getString(AppConfig.getContext(), AppConfig.getContext().getString(ResourceIds.StringIds.core_meta_data_name_client_type)));
            int appType = getAppType();

            String channel;

            if (isDebuggable()) {
                channel = "debug";
            } else {
                channel = ResUtil.getAssetsText(AppConfig.getContext(), CHANNEL_ASSET);
            }

            appInfo = new AppInfo(version, channel, clientType, appType);
        }

        return appInfo;
    }
    /**
     * Parses the app-type meta-data on every call with no caching. Every edition predicate goes
     * through here, so isNotNewApp reads the meta-data twice.
     */
    public static int getAppType() {
        return NumberUtil.parseInt(MetaDataUtil.getString(AppConfig.getContext(), AppConfig.getContext().getString(ResourceIds.StringIds.core_meta_data_name_app_type)));
    }


    /**
     * Collects hardware and build identifiers once, using the same locking pattern as getAppInfo;
     * later calls return that first snapshot.
     */
    public static DeviceInfo getDeviceInfo() {
        if (AppConfig.getContext() == null) {
            throw new RuntimeException("The application context has not been set.");
        }

        if (deviceInfo != null) {
            return deviceInfo;
        }

        synchronized (lock) {
            if (deviceInfo != null) {
                return deviceInfo;
            }

            String sn = DeviceUtil.getSerialNumber();
            String screenSize = DeviceUtil.getScreenSize();
            String mac = DeviceUtil.getMacAddress();
            String imsi = DeviceUtil.getIMSI();
            String model = Build.MODEL;
            String manufacturer = Build.MANUFACTURER;
            String os = Build.VERSION.RELEASE;
            String bultNumber = Build.ID;
            long memorySize = DeviceUtil.getTotalMemory();

            deviceInfo = new DeviceInfo(sn, screenSize, mac, imsi, model, manufacturer, Build.DISPLAY, Build.PRODUCT, os, bultNumber, memorySize);
        }

        return deviceInfo;
    }

    public static SessionInfo getSessionInfo() {
        return session;
    }

    public static Boolean getOnlineOverride() {
        return onlineOverride;
    }

    /**
     * Built once like getAppInfo, so the network type is the one seen at the first call and does
     * not follow later connectivity changes. The version string is the OS release with an android_
     * prefix; release 9 gives android_9.
     */
    public static SystemInfo getSystemInfo() {
        if (AppConfig.getContext() == null) {
            throw new RuntimeException("The application context has not been set.");
        }

        if (systemInfo != null) {
            return systemInfo;
        }

        synchronized (lock) {
            if (systemInfo != null) {
                return systemInfo;
            }

            SystemType systemType = detectSystemType();
            String version = String.format("android_%s", Build.VERSION.RELEASE);
            String netType = NetworkUtil.getNetworkType(AppConfig.getContext());

            systemInfo = new SystemInfo(systemType, version, netType);
        }

        return systemInfo;
    }

    /**
     * Checks MIUI, then EMUI, then Flyme, returning the first match and falling back to Other.
     */
    private static SystemType detectSystemType() {
        if (SystemUtil.isMIUI()) {
            return SystemType.MIUI;
        } else if (SystemUtil.isEMUI()) {
            return SystemType.EMUI;
        } else if (SystemUtil.isFlyme()) {
            return SystemType.Flyme;
        }

        return SystemType.Other;
    }

    /**
     * Returns null when no session has been set.
     */
    public static Date getServerTime() {
        SessionInfo session = getSessionInfo();
        return session == null ? null : session.getServerTime();
    }

    /**
     * Hands out a read-only view, so only setStatusCode can change the value.
     */
    public static ValueHolder<Integer>.ReadonlyRef getStatusCodeRef() {
        return statusCodeRef.getReadonlyRef();
    }

    /**
     * Converts the utility's version model into this package's Version, or returns null when the
     * utility has none.
     */
    private static Version loadVersion() {
        com.bratavik.android.core.models.Version version = AppUtil.getVersion();
        if (version == null) {
            return null;
        }
        return new Version(version.getCode(), version.getName());
    }

    public static boolean isClassic() {
        return getAppType() == AppType.Classic.getId();
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags; the context must already be set.
     */
    public static boolean isDebuggable() {
        int mask = ApplicationInfo.FLAG_DEBUGGABLE;
        return (AppConfig.getContext().getApplicationInfo().flags & mask) != 0;
    }

    public static boolean isForcedFlag() {
        return forcedFlag;
    }

    public static boolean isInformation() {
        return getAppType() == AppType.Information.getId();
    }

    /**
     * True unless the app type id equals New or New2.
     */
    public static boolean isNotNewApp() {
        return getAppType() != AppType.New.getId() && getAppType() != AppType.New2.getId();
    }

    public static boolean isOnline() {
        return onlineState.get();
    }

    public static boolean isPublish() {
        return getAppType() == AppType.Publish.getId();
    }

    public static boolean isRecommend() {
        return getAppType() == AppType.Recommend.getId();
    }

    public static boolean isOnlineEnabled() {
        return isAllowed(onlineState.get());
    }

    public static boolean isAllowed(boolean onlineFeatureFlag) {
        return true;
    }

    /**
     * Each subscriber first receives the latest online value and then every later change, each one
     * passed through isAllowed.
     */
    public static Observable<Boolean> observeOnline() {
        return onlineState.replayLast()
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean online) {
                        return isAllowed(online);
                    }
                });
    }

    /**
     * A missing session counts as expired.
     */
    public static boolean isSessionExpired() {
        SessionInfo session = AppRuntime.session;
        return session == null || session.isExpired();
    }

    // Builds other than the two new (jingcai) editions count as not new.
    public static boolean isNewApp() {
        return !isNotNewApp();
    }

    // The second-generation editions (New2, Classic2) differ in layout and flow from the first.
    public static boolean isAlternateApp() {
        return isNew2Family();
    }

    public static boolean isAlternateBuild() {
        return isNew2Family();
    }

    public static boolean isAlternateEdition() {
        return isNew2Family();
    }

    public static boolean isAlternateMode() {
        return isNew2Family();
    }

    public static boolean isCustomFlavor() {
        return isNew2Family();
    }

    public static boolean isVariantApp() {
        return isNew2Family();
    }

    public static boolean isLotteryResultEnabled() {
        return isNew2Family();
    }

    public static boolean useLoginActivity() {
        return isNew2Family();
    }

    // Features of the classic edition.
    public static boolean isPrimaryApp() {
        return isClassic();
    }

    public static boolean isClassicBetting() {
        return isClassic();
    }

    public static boolean isDanBettingEnabled() {
        return isClassic();
    }

    public static boolean isDanLayoutEnabled() {
        return isClassic();
    }

    public static boolean isPhoneFlavor() {
        return isClassic();
    }

    public static boolean isOrderDeleteEnabled() {
        return isClassic();
    }

    public static boolean isRecordsDeleteEnabled() {
        return isClassic();
    }

    public static boolean isTypeIdChartEnabled() {
        return isClassic();
    }

    // The store-review (Publish) and recommend-only editions hide brand, payment and share features.
    public static boolean isVirtualPaymentHidden() {
        return isPublish() || isRecommend();
    }

    public static boolean isDeclareHidden() {
        return isPublish() || isRecommend();
    }

    public static boolean isShareDisabled() {
        return isPublish() || isRecommend();
    }

    public static boolean isRestrictedMode() {
        return isPublish() || isRecommend();
    }

    public static boolean isLiteApp() {
        return isPublish() || isRecommend();
    }

    public static boolean isBrandedApp() {
        return isPublish() || isRecommend();
    }

    public static boolean isBasicShareApp() {
        return isPublish() || isRecommend();
    }

    public static boolean isPartnerApp() {
        return isPublish() || isRecommend();
    }

    /**
     * True for the New2 and Classic2 type ids. The alternate, variant, lottery-result and
     * login-activity checks above all delegate here.
     */
    public static boolean isNew2Family() {
        return getAppType() == AppType.New2.getId() || getAppType() == AppType.Classic2.getId();
    }

    public static void setStatusCode(int statusCode) {
        statusCodeRef.set(statusCode);
    }

    /**
     * Must be called before any member that needs the context or preferences. The callback
     * registers the Gson adapters: dates go through DateJsonAdapter, and the listed model and enum
     * types use their own adapters.
     */
    public static void init(Context context, final String appName, Integer appIcon) {
        AppConfig.init(context, appName, appIcon, new Action1<GsonBuilder>() {
            @Override
            public void call(GsonBuilder builder) {
                builder.registerTypeAdapter(Date.class, new DateJsonAdapter())
                        .registerTypeAdapter(ItemList.class, ItemList.TypeAdapter.create())
                        .registerTypeAdapter(BasicData.QueryParams.class, BasicData.QueryParams.TypeAdapter.create())
                        .registerTypeAdapter(BasicData.Tips.class, BasicData.Tips.TypeAdapter.create())
                        .registerTypeAdapter(BuyType.class, BuyType.TypeAdapter.create())
                        .registerTypeAdapter(ChaseState.class, ChaseState.TypeAdapter.create())
                        .registerTypeAdapter(PayType.class, PayType.TypeAdapter.create())
                        .registerTypeAdapter(PayMode.class, PayMode.TypeAdapter.create())
                        .registerTypeAdapter(LotteryType.class, LotteryType.LotteryTypeAdapter.create())
                        .registerTypeAdapter(SystemType.class, SystemType.TypeAdapter.create())
                        .registerTypeAdapter(UserType.class, UserType.TypeAdapter.create());
            }
        });

        // Any failure here, such as absent application meta-data, is printed and leaves
        // isAppStoreReview false.
        try {
            isAppStoreReview = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getBoolean(context.getString(ResourceIds.StringIds.core_meta_data_is_app_store_review));
        } catch (Exception e) {
            e.printStackTrace();
        }

        prefs = AppConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Compares the stored version code with the running one; -1 means none was ever stored.
        // For example, stored 40 and running 41: the online flag resets to false, its key is
        // removed and 41 is stored. The next launch at 41 then restores the saved flag instead.
        if (prefs.getInt(LOCAL_VERSION_KEY, -1) != AppRuntime.getAppInfo().getVersionCode()) {
            onlineState.set(false);
            prefs.edit()
                    .remove(ONLINE_KEY)
                    .putInt(LOCAL_VERSION_KEY, AppRuntime.getAppInfo().getVersionCode())
                    .apply();
        } else {
            onlineState.set(prefs.getBoolean(ONLINE_KEY, false));
        }
    }


    /**
     * Writes are serialized by sessionLock. Setting null when there is already no session returns
     * without writing.
     */
    public static void setSession(SessionInfo session) {
        sessionLock.lock();
        try {
            if (session == null && AppRuntime.session == null) {
                return;
            }
            AppRuntime.session = session;
        } finally {
            sessionLock.unlock();
        }
    }

    /**
     * Formats made here use a fixed GMT+8 zone, matching DateJsonAdapter, whatever the device
     * zone.
     */
    public static SimpleDateFormat createDateFormat(String format) {
        return DateTimeUtil.getSimpleDateFormat(format, TimeZone.getTimeZone("GMT+8"));
    }

    /**
     * Reads and writes dates as yyyy-MM-dd HH:mm:ss text in GMT+8.
     */
    private static class DateJsonAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
        private final DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        private DateJsonAdapter() {
            // Fixing the zone keeps serialized times from shifting with the device time zone.
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        }

        @Override
        public synchronized JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
            // SimpleDateFormat holds mutable state and is not thread-safe, so every use of the
            // shared formatter is serialized.
            synchronized (formatter) {
                String dateString = formatter.format(src);
                return new JsonPrimitive(dateString);
            }
        }

        @Override
        public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                synchronized (formatter) {
                    return formatter.parse(json.getAsString());
                }
            } catch (ParseException e) {
                // Text that does not parse is rethrown as JsonSyntaxException carrying the raw
                // string, so Gson reports it as malformed JSON.
                throw new JsonSyntaxException(json.getAsString(), e);
            }
        }
    }
}
