/*
 * Remembers, in a private SharedPreferences file, the lottery type last bet on, the last
 * traditional-football type, and per-lottery category choices with their data keys. The
 * constructor restores both type ids, falling back to defaults when a stored id is unknown or not
 * currently offered, and parses the category map from JSON. setCategory and putDataKey change the
 * in-memory map, then write the whole map back as JSON; getHabits and getDataKey only read it.
 */
package com.bratavik.lottery.betting;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.models.BettingCategoryUserHabits;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation.JsonHelper;
import com.google.gson.reflect.TypeToken;

import app.core.AppConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 投注类型与玩法习惯
 */
public final class BettingHabits {
    private static final String PREFS_NAME = "USER_BETTING_HABITS";
    private static final String LOTTERY_KEY = "KEY_LOTTERY";
    private static final String CATEGORY_KEY = "KEY_CATEGORY";
    private static final String ZC_LOTTERY_KEY = "KEY_ZC_LOTTERY";

    /**
     * Fallbacks used when a stored id is missing, unknown or not in the observed lottery-type
     * list.
     */
    private static final int JCZQ_TYPE_ID = LotteryType.Jczq.getId();
    private static final int TOTO9_TYPE_ID = LotteryType.Toto9.getId();

    private static final Object LOCK = new Object();
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built instance.
     */
    private static volatile BettingHabits instance = null;

    private final SharedPreferences prefs = AppConfig.getContext().getSharedPreferences(PREFS_NAME,
            Context.MODE_PRIVATE);
    /**
     * Keyed by lottery type id; null until JSON is loaded or a writer adds the first entry.
     */
    private Map<Integer, BettingCategoryUserHabits> categoryHabits;
    private int lotteryTypeId;
    private int zcLotteryTypeId;

    private BettingHabits() {
        lotteryTypeId = resolveLotteryTypeId(LOTTERY_KEY, JCZQ_TYPE_ID);
        zcLotteryTypeId = resolveLotteryTypeId(ZC_LOTTERY_KEY, TOTO9_TYPE_ID);

        final String json = prefs.getString(CATEGORY_KEY, null);
        if (!TextUtils.isEmpty(json)) {
            // The TypeToken keeps the generic map type, so keys come back as Integer and values as
            // BettingCategoryUserHabits.
            final Type type = new TypeToken<Map<Integer, BettingCategoryUserHabits>>() {
            }.getType();
            categoryHabits = JsonHelper.fromJson(json, type);
        }
    }

    private int resolveLotteryTypeId(String key, int defValue) {
        // A missing key yields -1; any id for which getLotteryType gives null falls back to
        // defValue.
        final LotteryType lotteryType = LotteryType.getLotteryType(prefs.getInt(key, -1));
        if (lotteryType == null) {
            return defValue;
        }

        // A known type is still rejected when the observed list is null, empty, or lacks it.
        final ItemList<Integer> lotteryTypes = BaseDataManager.observeLotteryTypes();
        if (ItemList.isNullOrEmpty(lotteryTypes)) {
            return defValue;
        }

        // 传统足彩只要类型 1003 可用即可
        final boolean matches = lotteryTypes.contains(lotteryType.getId()) ||
                (lotteryType.isTraditionSports() && lotteryTypes.contains(1003));
        return matches ? lotteryType.getId() : defValue;
    }

    public static BettingHabits getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            }
            instance = new BettingHabits();
        }

        return instance;
    }

    public LotteryType getZcLotteryType() {
        return LotteryType.getLotteryType(zcLotteryTypeId);
    }

    /**
     * Only traditional-football types also overwrite the zc id, so getZcLotteryType keeps the last
     * such choice while getLotteryType follows every save. lotteryType must not be null.
     */
    private synchronized void saveLotteryType(LotteryType lotteryType) {
        lotteryTypeId = lotteryType.getId();
        prefs.edit().putInt(LOTTERY_KEY, lotteryTypeId).apply();
        if (lotteryType.isTraditionSports()) {
            zcLotteryTypeId = lotteryTypeId;
            prefs.edit().putInt(ZC_LOTTERY_KEY, zcLotteryTypeId).apply();
        }
    }

    public LotteryType getLotteryType() {
        return LotteryType.getLotteryType(lotteryTypeId);
    }

    /**
     * Null for a null type, before any entry exists, or when this type has none.
     */
    public BettingCategoryUserHabits getHabits(LotteryType lotteryType) {
        BettingCategoryUserHabits habits = null;
        if (lotteryType != null && categoryHabits != null) {
            habits = categoryHabits.get(lotteryType.getId());
        }
        return habits;
    }

    /**
     * 获取数据 Key
     *
     * @param type     彩种
     * @param category 类别
     */
    public String getDataKey(LotteryType type, int category) {
        BettingCategoryUserHabits habits = getHabits(type);
        String key = null;
        if (habits != null && habits.getDataKeys() != null) {
            key = habits.getDataKeys().get(category);
        }
        return key;
    }

    public synchronized void setCategory(final LotteryType lotteryType, final Integer category) {
        // The type is saved even when category is null, and a null category then only updates the
        // remembered lottery type.
        saveLotteryType(lotteryType);

        if (category == null) {
            return;
        }

        final BettingCategoryUserHabits habits = getHabits(lotteryType);
        if (habits == null) {
            final BettingCategoryUserHabits created = new BettingCategoryUserHabits(category, null);
            if (categoryHabits == null) {
                categoryHabits = new HashMap<>();
            }
            categoryHabits.put(lotteryType.getId(), created);
        } else {
            habits.setCategory(category);
        }

        prefs.edit().putString(CATEGORY_KEY, JsonHelper.toJson(categoryHabits)).apply();
    }

    public synchronized void putDataKey(final LotteryType lotteryType, int category, String dataKey) {
        // A null or empty key stores nothing; unlike setCategory, this never updates the
        // remembered lottery type.
        if (TextUtils.isEmpty(dataKey)) {
            return;
        }

        final BettingCategoryUserHabits habits = getHabits(lotteryType);
        // Example: putDataKey(t, 2, "k") with no entry creates category 2 with keys {2: "k"}; a
        // later putDataKey(t, 3, "m") makes category 3 current with keys {2: "k", 3: "m"}.
        if (habits == null) {
            Map<Integer, String> categoryHabits = new HashMap<>();
            categoryHabits.put(category, dataKey);
            BettingCategoryUserHabits created = new BettingCategoryUserHabits(category, categoryHabits);
            if (this.categoryHabits == null) {
                this.categoryHabits = new HashMap<>();
            }
            this.categoryHabits.put(lotteryType.getId(), created);
        } else {
            habits.setCategory(category);
            Map<Integer, String> dataKeys = habits.getDataKeys();
            if (dataKeys == null) {
                dataKeys = new HashMap<>();
                habits.setDataKeys(dataKeys);
            }
            dataKeys.put(category, dataKey);
        }

        prefs.edit().putString(CATEGORY_KEY, JsonHelper.toJson(categoryHabits)).apply();
    }
}
