/*
 * Keeps the app's basic data, a BasicData object, in memory and in the BASE_DATA preferences,
 * together with a version string. The singleton constructor picks a source. After an install or
 * upgrade it reads the bundled baseData.json asset; otherwise it reads the saved copy, falling
 * back to the asset on non-debuggable builds. refresh fetches new data from the server, and
 * applyUpdate merges it into the current value, stores its ads config and saves the result.
 * Readers get the value directly, or as a replaying stream through observeBasicData and
 * observeField.
 */
package com.bratavik.lottery.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.AppConfig;
import app.core.rx.ValueHolder;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.ResUtil;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.JsonHelper;
import com.bratavik.lottery.core.requests.BaseDataRequest;
import com.bratavik.lottery.core.requests.LotteryResponseWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public final class BaseDataManager {
    public static final String PREFS_NAME = "BASE_DATA";

    private static final String DATA_KEY = "KEY_DATA";
    private static final String VERSION_KEY = "KEY_VERSION";
    private static final String STRUCTURE_VERSION_KEY = "KEY_STRUCTURE_VERSION";
    private static final String LOCAL_VERSION_KEY = "KEY_LOCAL_VERSION";
    private static final String WELCOME_PAGE_KEY = "WELCOME_PAGE";
    private static final String BASE_DATA_ASSET = "baseData.json";
    // 内置基础数据对应的版本号，按应用类型区分
    public static final String DEFAULT_STRUCTURE = AppRuntime.isClassic() ?
       "11|G274H5I1J1K1L2DDM2F6N75OF8P1Q13FR1SFAT1U1V1W1XCBY1"
            : AppRuntime.isWin007App() ? "9|G1H1I1J1K1L1M1N1O1P1Q1R1S1T1U1V1W1X1" :
            (AppRuntime.isRecommend() ?
                              "10|G54AH477I1J1K1L4EDM5E4N7OEEP1Q4BAR7S4CAT1U1V1W1X383"
            : (AppRuntime.isInformation() ? "9|G4C1H1E9I3J1K1L357M4C9NC6O38EP1Q37AR47S41AT29U1V1W1X1" :
                              "10|G1H1I1J1K1L1M1N1O1P1Q1R1S1T1U1V1W1X1"));
    private static final Object lock = new Object();
    private static volatile BaseDataManager instance = null;
    /**
     * Opened in the static block, which also needs AppConfig's context when the class loads.
     */
    private static final SharedPreferences prefs;
    static {
        prefs = AppConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Set while a refresh request is in flight, so concurrent refresh calls return without sending
     * another.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    private final ValueHolder<BasicData> dataRef;
    /**
     * Version string paired with the current data; it is null when no usable data was loaded.
     */
    private String version;

    private BaseDataManager() {
        int structureVersion = -1;
        int localVersion = prefs.getInt(LOCAL_VERSION_KEY, -1);
        String version = null;
        String data = null;

        // For example, stored 40 and running 41 reads the asset even if a saved copy exists. A
        // stored -1 (never written) takes the same path.
        if (localVersion != AppRuntime.getAppInfo().getVersionCode()) {
            data = ResUtil.getAssetsText(AppConfig.getContext(), BASE_DATA_ASSET);
            if (!TextUtils.isEmpty(data)) {
                structureVersion = 11;
                version = DEFAULT_STRUCTURE;
            }
        } else {
            data = prefs.getString(DATA_KEY, null);
            if (!TextUtils.isEmpty(data)) {
                data = data.replaceAll("\\n", "").replaceAll("\\s*", "");
                structureVersion = prefs.getInt(STRUCTURE_VERSION_KEY, -1);
                version = prefs.getString(VERSION_KEY, null);
            } else if (!AppRuntime.isDebuggable()) {
                data = ResUtil.getAssetsText(AppConfig.getContext(), BASE_DATA_ASSET);
                if (!TextUtils.isEmpty(data)) {
                    data = data.replaceAll("\\n", "").replaceAll("\\s*", "");
                    structureVersion = 11;
                    version = DEFAULT_STRUCTURE;
                }
            }
        }

        BasicData basicData = null;

        // Only structure version 11 is parsed, the same value saveToPrefs writes, so saved data
        // under any other structure is dropped.
        if (structureVersion == 11 && !TextUtils.isEmpty(version) && !TextUtils.isEmpty(data)) {
            basicData = JsonHelper.fromJson(data, BasicData.class);
        }

        // On any failed load, the saved version, data and welcome page entries are removed and
        // both fields end up null.
        if (version == null || basicData == null) {
            prefs.edit().remove(VERSION_KEY).remove(DATA_KEY).remove(WELCOME_PAGE_KEY).apply();
            basicData = null;
            version = null;
        }

        this.version = version;

        dataRef = ValueHolder.create(basicData);

        // Runs only after the asset was parsed on a new app version: it stores the ads config,
        // saves the data and records the version code. If parsing failed, the code is not recorded
        // and the next launch tries the asset again.
        if (basicData != null && localVersion != AppRuntime.getAppInfo().getVersionCode()) {
            applyAdsConfig(basicData);
            saveToPrefs();
            prefs.edit().putInt(LOCAL_VERSION_KEY, AppRuntime.getAppInfo().getVersionCode()).apply();
        }
    }

    /**
     * Returns null when there is no data or no sales info; otherwise returns the lottery type of
     * each sales entry, in order.
     */
    public static ItemList<Integer> observeLotteryTypes() {
        return getInstance().getBasicData() == null || ItemList.isNullOrEmpty(getInstance().getBasicData().getLotterySalesInfos()) ? null : getInstance().getBasicData().getLotterySalesInfos().map(new Func1<BasicData.LotterySalesInfo, Integer>() {
            @Override
            public Integer call(BasicData.LotterySalesInfo info) {
                return info.getLotteryType();
            }
        }, Integer.class);
    }

    /**
     * Double-checked lazy creation; the volatile field makes the built instance visible to threads
     * that skip the lock.
     */
    public static BaseDataManager getInstance() {
        BaseDataManager instance = BaseDataManager.instance;
        if (instance != null) {
            return instance;
        }

        synchronized (lock) {
            if (BaseDataManager.instance != null) {
                return BaseDataManager.instance;
            }
            BaseDataManager.instance = new BaseDataManager();
        }

        return BaseDataManager.instance;
    }

    /**
     * Writes structure 11 with the version and JSON, matching the check in the constructor;
     * apply() writes asynchronously.
     */
    private void saveToPrefs() {
        String json = JsonHelper.toJson(dataRef.get());
        prefs.edit()
                .putInt(STRUCTURE_VERSION_KEY, 11)
                .putString(VERSION_KEY, version)
                .putString(DATA_KEY, json)
                .apply();
    }

    public BasicData getBasicData() {
        return dataRef.get();
    }

    public String getVersion() {
        return version;
    }

    public void refresh() {
        // Allows one request at a time; finallyDo clears the flag after success or error.
        if (!loading.compareAndSet(false, true)) return;

        BaseDataRequest.create()
                .asObservable()
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        loading.set(false);
                    }
                }).subscribe(new Action1<LotteryResponseWrapper<BasicData>>() {
                    @Override
                    public void call(LotteryResponseWrapper<BasicData> response) {
                        // Responses that report failure are ignored.
                        if (!response.getResponse().isSuccess()) return;
                        applyUpdate(response.getBaseDataVersion(), response.getResponse().getBody());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failed requests leave the current data untouched.
                    }
                });
    }

    /**
     * The ads config is taken from the incoming data before the merge. The version is replaced,
     * and the data is merged with the current value through BasicData.merge and then saved. Unlike
     * refresh, this method has no in-flight guard.
     */
    public void applyUpdate(String version, BasicData data) {
        applyAdsConfig(data);
        this.version = version;
        dataRef.set(BasicData.merge(dataRef.get(), data));
        saveToPrefs();
    }

    /**
     * Does nothing when the data or its app config is null.
     */
    private void applyAdsConfig(BasicData data) {
        if (data != null && data.getAppConfig() != null) {
            PersistManager.getInstance().getPersistData().setAdsConfig(data.getAppConfig().getAds());
        }
    }

    public Observable<BasicData> observeBasicData() {
        return dataRef.replayLast();
    }

    /**
     * Null data maps to null, and distinctUntilChanged drops a selected value equal to the
     * previous one, so subscribers see only changes of the chosen field.
     */
    public <T> Observable<T> observeField(final Func1<BasicData, T> selector) {
        return observeBasicData().map(new Func1<BasicData, T>() {
            @Override
            public T call(BasicData basicData) {
                return basicData != null ? selector.call(basicData) : null;
            }
        }).distinctUntilChanged();
    }
}
