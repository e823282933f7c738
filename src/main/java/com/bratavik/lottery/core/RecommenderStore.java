/*
 * Keeps a referrer id in a private SharedPreferences file behind a lazily created singleton.
 * parseRecommenderId pulls the id out of a JSON payload, saveRecommenderId stores it, and
 * getRecommenderId reads it back.
 */
package com.bratavik.lottery.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.AppConfig;

import com.bratavik.android.core.utils.MetaDataUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐人帐号存储。
 */
public class RecommenderStore {
    private static final String SHARE_PREFS_NAME = "SHARE_RECOMMEND_ID";
    private static final String RECOMMENDER_ID_KEY = "recommenderId";
    /**
     * Preference key for the stored id, whereas RECOMMENDER_ID_KEY is the field name looked for in
     * the JSON payload.
     */
    private static final String KEY_ID = "KEY_ID";
    private static final Object instanceLock = new Object();

    private static volatile RecommenderStore instance;
    private final SharedPreferences prefs;

    private RecommenderStore() {
        prefs = AppConfig.getContext().getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isOpenInstallConfigured(Context context){
        return !TextUtils.isEmpty(MetaDataUtil.getString(context,"com.openinstall.APP_KEY"));
    }

    /**
     * Uses double-checked locking on a volatile field, so the instance is built at most once even
     * when threads race.
     */
    public static RecommenderStore getInstance(){
        if(instance != null) {
            return instance;
        }
        synchronized (instanceLock) {
            if(instance != null) {
                return instance;
            }
            instance = new RecommenderStore();
        }
        return instance;
    }

    public String getRecommenderId() {
        String id = prefs.getString(KEY_ID, null);
        // An empty stored string is reported as null, the same as when nothing was saved.
        return (id == null || id.isEmpty()) ? null : id;
    }

    public String parseRecommenderId(final String data) {

        try {
            JSONObject json = new JSONObject(data);
            // Malformed JSON and a missing key both give null.
            return json.has(RECOMMENDER_ID_KEY) ? json.getString(RECOMMENDER_ID_KEY) : null;
        } catch (JSONException ignore) {

        }

        return null;
    }

    public synchronized void saveRecommenderId(String id) {
        // apply writes to disk asynchronously, but the in-memory value is visible to
        // getRecommenderId at once.
        prefs.edit().putString(KEY_ID, id).apply();
    }

}
