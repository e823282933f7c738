/*
 * Records a daily check-in per id in private SharedPreferences. One JSON string under a single key
 * maps each id to its last check-in time in milliseconds. Each call loads the whole map and
 * compares the stored time's calendar day with today; on a new day it writes the updated map back.
 * getInstance lazily creates one shared instance through double-checked locking on a volatile
 * field.
 */
package com.bratavik.lottery.guess.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import app.core.AppConfig;
import com.bratavik.lottery.core.navigation.JsonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;

/**
 * 竞猜签到管理类
 */
public class GuessCheckInManager {

    private static final String PREFS_NAME = "CHECK_IN_DATA";

    private static volatile GuessCheckInManager instance;

    private final SharedPreferences prefs;

    private static final Object LOCK = new Object();

    private static final String KEY_ID_NAME = "KEY_ID";

    // 签到数据：id -> 上次签到时间(ms)

    private GuessCheckInManager() {

        // Opened once, from the application context, when the single instance is created.
        prefs = AppConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stamps the id with the current time and rewrites the whole map as JSON. apply() updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    private synchronized void saveCheckInTime(SparseArray<Long> checkInTimes, int id) {

        checkInTimes.put(id, System.currentTimeMillis());
        prefs.edit().putString(KEY_ID_NAME, JsonHelper.toJson(checkInTimes)).apply();
    }

    public static GuessCheckInManager getInstance() {

        if (instance != null) return instance;

        synchronized (LOCK) {

            if (instance != null) return instance;
            instance = new GuessCheckInManager();
            return instance;
        }
    }

    /**
     * 签到
     *
     * @param id 签到id
     * @return true => 今天首次签到并已记录，false => 今天已经签到
     */
    public boolean checkIn(int id) {

        SparseArray<Long> sparseArray = loadCheckInTimes();

        if (sparseArray.get(id) == null) {

            saveCheckInTime(sparseArray, id);
            return true;
        }

        // A stored time on today's date means the id has already checked in. An earlier day falls
        // through and is overwritten with the current time.
        if (isSameDay(new Date(sparseArray.get(id)))) return false;

        saveCheckInTime(sparseArray, id);

        return true;
    }

    /**
     * Compares year and day-of-year in the default time zone, so "same day" changes at local
     * midnight rather than after 24 hours.
     */
    private boolean isSameDay(Date date) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(date);
        int checkInYear = calendar.get(Calendar.YEAR);
        int checkInDay = calendar.get(Calendar.DAY_OF_YEAR);

        return currentYear == checkInYear && currentDay == checkInDay;
    }

    /**
     * 记录当天已签到
     */
    public void recordCheckIn(int id) {

        // Has the same storage effect as checkIn but returns nothing; it skips the write only when
        // today's check-in already exists.
        SparseArray<Long> sparseArray = loadCheckInTimes();

        if (sparseArray.get(id) != null && isSameDay(new Date(sparseArray.get(id)))) {
            return;
        }

        saveCheckInTime(sparseArray, id);
    }

    private SparseArray<Long> loadCheckInTimes() {

        String json = prefs.getString(KEY_ID_NAME, null);

        if (json == null || json.isEmpty()) {

            return new SparseArray<>();
        }

        // The map is parsed with Double values and converted afterwards; convertToLongs truncates
        // each value to a millisecond long.
        Type type = new TypeToken<SparseArray<Double>>() {
        }.getType();

        SparseArray<Double> times = JsonHelper.fromJson(json, type);

        return convertToLongs(times);
    }

    private SparseArray<Long> convertToLongs(SparseArray<Double> doubles) {

        SparseArray<Long> longs = new SparseArray<>();

        for (int i = 0; i < doubles.size(); i++) {

            Double value = doubles.valueAt(i);

            long longValue = value.longValue();
            int key = doubles.keyAt(i);
            longs.put(key, longValue);
        }

        return longs;
    }

}
