/*
 * Singleton that stores, per lottery type, a JSON list of betting content entries in its own
 * SharedPreferences file under the type's decimal id. saveContents serializes ContentEntry objects
 * but getContents parses them as ContentEntryJsonData, so both models must share one JSON shape.
 * clearContents saves null, which removes the entry so getContents returns null.
 */
package com.bratavik.lottery.betting.digit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.ContentEntryJsonData;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation.JsonHelper;
import com.google.gson.reflect.TypeToken;

import app.core.AppConfig;

import java.util.List;

public class BettingContentCache {
    private static final String KEY_CONTENTS = "BETTING_CONTENTS";

    private static volatile BettingContentCache instance;
    private static final Object LOCK = new Object();

    private final SharedPreferences prefs = AppConfig.getContext().getSharedPreferences(KEY_CONTENTS,
            Context.MODE_PRIVATE);

    private BettingContentCache() {
    }

    /**
     * The second null check inside the lock keeps two racing callers from building two instances.
     */
    public static BettingContentCache getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            }
            instance = new BettingContentCache();
        }

        return instance;
    }

    private static String keyOf(LotteryType lotteryType) {
        return String.valueOf(lotteryType.getId());
    }

    public List<ContentEntryJsonData> getContents(LotteryType lotteryType) {
        final String json = prefs.getString(keyOf(lotteryType), null);
        // A missing or empty string gives null, not an empty list.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return JsonHelper.fromJson(json, new TypeToken<List<ContentEntryJsonData>>() {
        }.getType());
    }

    /**
     * Synchronized only orders writers; apply commits to disk asynchronously.
     */
    public synchronized void saveContents(LotteryType lotteryType, List<ContentEntry> content) {
        final String json = content == null ? null : JsonHelper.toJson(content);

        prefs.edit()
             .putString(keyOf(lotteryType), json)
             .apply();
    }

    public synchronized void clearContents(LotteryType lotteryType) {
        saveContents(lotteryType, null);
    }
}
