/*
 * Keeps a single MainUserHabits object, loaded from a JSON string in private SharedPreferences
 * when the one instance is first created and written back as JSON when updateLiveSelection changes
 * it.
 */
package com.bratavik.lottery.match.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.AppConfig;
import app.core.json.JsonHelper;
import com.bratavik.lottery.match.defines.LiveType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.MainUserHabits;

public class UserHabitsStore {
    private static final String PREFS_NAME = "MAIN_USER_HABITS";
    private static final String DATA_KEY = "KEY_DATA";

    private static final Object lock = new Object();
    /**
     * volatile so the unsynchronized first read in getInstance sees a fully built store.
     */
    private static volatile UserHabitsStore instance;

    public static UserHabitsStore getInstance() {
        // The fast path skips the lock once the store exists; the second check under the lock
        // stops two threads from both building one.
        UserHabitsStore result = instance;
        if (result != null) {
            return result;
        }
        synchronized (lock) {
            if (instance != null) return instance;
            instance = new UserHabitsStore();
            return instance;
        }
    }

    private final SharedPreferences prefs;
    private final MainUserHabits habits;

    private UserHabitsStore() {
        prefs = AppConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        final String json = prefs.getString(DATA_KEY, null);
        // A missing or empty stored string starts from a fresh MainUserHabits.
        habits = TextUtils.isEmpty(json) ? new MainUserHabits() : JsonHelper.fromJson(json, MainUserHabits.class);
    }

    private synchronized void save() {
        prefs.edit().putString(DATA_KEY, JsonHelper.toJson(habits)).apply();
    }

    /**
     * Callers get the object that updateLiveSelection changes in place.
     */
    public MainUserHabits getHabits() {
        return habits;
    }

    public synchronized void updateLiveSelection(LiveType liveType, ScoreLotteryType scoreLotteryType) {
        // Null arguments are ignored, and nothing changes.
        if (liveType == null || scoreLotteryType == null) {
            return;
        }
        // Skip the write when the stored selection would stay the same
        if (liveType != habits.getLiveType() || liveType != LiveType.LotteryResult) {
            if (liveType != habits.getLiveType()
                    || liveType != LiveType.Score
                    || scoreLotteryType != habits.getScoreLotteryType()) {
                habits.setLiveType(liveType);
                // LotteryResult always stores Jczq as the lottery type, whatever type was passed.
                habits.setScoreLotteryType(liveType == LiveType.LotteryResult ? ScoreLotteryType.Jczq : scoreLotteryType);
                // apply writes to disk in the background.
                prefs.edit().putString(DATA_KEY, JsonHelper.toJson(habits)).apply();
            }
        }
    }
}
