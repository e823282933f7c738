/*
 * Keeps a device id and an ads config in private shared preferences as one JSON string under a
 * single key. get() builds a new object from that string on each call, and each setter saves the
 * whole object, so the last save from any instance replaces what was stored.
 */
package com.bratavik.lottery.core.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.AppConfig;

import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.navigation.JsonHelper;

public class PersistData {

    private static final String PREFERENCE_NAME = "PERSIST_DATA";

    private static final String PREFERENCE_KEY = "DATA";

    private static final SharedPreferences _sharedPreferences =
            AppConfig.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

    public static PersistData get() {
        String savedString = getSavedString();
        PersistData persistData = null;
        // Parsing is skipped for a missing or empty string; if parsing also yields null, a new
        // object with both fields null is returned, so get() never returns null.
        if (!TextUtils.isEmpty(savedString)) {
            persistData = JsonHelper.fromJson(savedString, PersistData.class);
        }
        if (persistData == null) {
            persistData = new PersistData();
        }
        return persistData;
    }

    private static synchronized String getSavedString() {
        return _sharedPreferences.getString(PREFERENCE_KEY, null);
    }

    private String deviceId;

    private AdsConfig adsConfig;

    public AdsConfig getAdsConfig() {
        return adsConfig;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The MQTT config's prefix joined to deviceId, e.g. "p-" and "42" give "p-42"; null if basic
     * data, push config, MQTT config or prefix is missing, or if deviceId is empty.
     */
    public String getPushDeviceId() {
        BasicData.MQTTConfig mqttConfig = null;
        if (BaseDataManager.getInstance().getBasicData() != null && BaseDataManager.getInstance()
                .getBasicData()
                .getPushConfig() != null) {
            mqttConfig = BaseDataManager.getInstance().getBasicData().getPushConfig().getMqttConfig();
        }
        if (mqttConfig != null && mqttConfig.getDeviceIdPrefix() != null) {
            return TextUtils.isEmpty(deviceId) ? null : mqttConfig.getDeviceIdPrefix() + deviceId;
        }
        return null;
    }

    public synchronized void save() {
        _sharedPreferences.edit().putString(PREFERENCE_KEY, JsonHelper.toJson(this)).apply();
    }

    public void setAdsConfig(AdsConfig adsConfig) {
        this.adsConfig = adsConfig;
        save();
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        save();
    }

}
