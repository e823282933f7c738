package com.bratavik.android.im.manager;

import app.core.rx.StateObservable;

import com.bratavik.android.im.model.IMSetting;

import rx.Observable;

/**
 * Static holder of the current IMSetting, exposed as observable streams.
 */
public class IMSettingManager {
    private static StateObservable<IMSetting> _setting = StateObservable.create();

    public static IMSetting getSetting() {
        return _setting.get();
    }

    /**
     * Consecutive equal settings are dropped, so setting an equal IMSetting notifies no
     * subscriber.
     */
    public static Observable<IMSetting> getSettingObservable() {
        return _setting.distinctUntilChanged();
    }

    public static Observable<IMSetting> getSettingObservableSkipLatest() {
        return _setting.changes().distinctUntilChanged();
    }

    public static void setSetting(IMSetting setting) {
        _setting.set(setting);
    }
}
