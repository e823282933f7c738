package com.bratavik.lottery.core.preference;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppConfig;

import com.bratavik.lottery.core.navigation.JsonHelper;

/**
 * represents a preference entity, it will be saved as preference string value
 *
 */
abstract public class PreferenceEntity {
    private static final String PREFERENCE_NAME = "SETTING";

    /**
     * This is opened once when the class loads, so AppConfig must already have a context before
     * any subclass is first used.
     */
    private static final SharedPreferences _sharedPreferences =
            AppConfig.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

    public synchronized static String getSavedString(String key) {
        return _sharedPreferences.getString(key, null);
    }

    public synchronized void save() {
        // The whole entity is stored as JSON under the subclass key, and apply() writes it
        // asynchronously.
        _sharedPreferences.edit().putString(getPreferenceKey(), JsonHelper.toJson(this)).apply();
    }

    /**
     * get the preference key which the entity will be saved in SharePreferences
     */
    abstract protected String getPreferenceKey();
}
