/*
 * Keeps the recommendation sort order and lottery type in private SharedPreferences. Both values
 * are loaded once when the instance is built. Each setter updates its field and then rewrites both
 * values.
 */
package com.bratavik.lottery.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.AppConfig;

import com.bratavik.lottery.core.defines.RecommendLotteryType;

import java.util.Locale;

public class RecommendSortSettings {

  private static final String PREFS_NAME = "RECOMMEND_SORT";

  private static final String SORT_KEY = "KEY_SORT";

  private static final String LOTTERY_TYPE_KEY = "KEY_RECOMMEND_LOTTERY_TYPE";

  private static volatile RecommendSortSettings INSTANCE;

  private static final Object LOCK = new Object();

  private final SharedPreferences prefs;

  private RecommendLotteryType lotteryType;

  /**
   * Null means no sort order has been saved.
   */
  private Integer sortOrder;

  private RecommendSortSettings() {
    this.prefs = AppConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    String sort = prefs.getString(SORT_KEY, null);
    if (!TextUtils.isEmpty(sort)) {
      // The stored text is parsed back to an int, so a saved "3" becomes 3.
      this.sortOrder = Integer.parseInt(sort);
    }
    // If nothing is stored yet, the Jczq id is used.
    this.lotteryType = RecommendLotteryType.get(prefs.getInt(LOTTERY_TYPE_KEY, RecommendLotteryType.Jczq.getId()));
  }

  public static RecommendSortSettings getInstance() {
    if (INSTANCE != null) {
      return INSTANCE;
    }
    synchronized (LOCK) {
      if (INSTANCE != null) {
        return INSTANCE;
      }
      INSTANCE = new RecommendSortSettings();
    }
    return INSTANCE;
  }

  private synchronized void save() {
    // The sort order is stored as text, so 3 becomes "3", and a null sort order removes the key.
    // apply writes in the background without blocking the caller.
    prefs.edit()
         .putString(SORT_KEY, sortOrder == null ? null : String.format(Locale.getDefault(), "%d", sortOrder.intValue()))
         .putInt(LOTTERY_TYPE_KEY, lotteryType.getId())
         .apply();
  }

  public RecommendLotteryType getLotteryType() {
    return lotteryType;
  }

  public Integer getSortOrder() {
    return sortOrder;
  }

  public synchronized void setSortOrder(Integer sortOrder) {
    this.sortOrder = sortOrder;
    save();
  }

  public synchronized void setLotteryType(RecommendLotteryType lotteryType) {
    this.lotteryType = lotteryType;
    save();
  }
}
