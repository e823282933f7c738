package com.bratavik.lottery.betting.cells;

import android.content.Context;
import android.text.TextUtils;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.models.IBettingCategory;

/**
 * Small parsing helpers of the betting forms: amounts and multiples typed by the user, categories
 * by id, and remaining times.
 */
public final class AmountParser {
    private AmountParser() {
    }

    /**
     * @return the whole number typed, or 0 when the text is empty or not a number.
     */
    public static int parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return the category with the given id, or null when none has it.
     */
    public static <T extends IBettingCategory> T findCategory(ItemList<T> categories, int id) {
        if (categories == null) {
            return null;
        }
        for (T category : categories) {
            if (category.getId() == id) {
                return category;
            }
        }
        return null;
    }

    /**
     * @return a time span in milliseconds as days, hours, minutes and seconds, e.g. "1天2小时3分4秒";
     * leading zero parts are left out.
     */
    public static String formatRemaining(Context context, long millis) {
        long seconds = Math.max(0, millis / 1000);
        final long days = seconds / 86400;
        final long hours = seconds % 86400 / 3600;
        final long minutes = seconds % 3600 / 60;
        seconds %= 60;
        final StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            text.append(hours).append("小时");
        }
        if (days > 0 || hours > 0 || minutes > 0) {
            text.append(minutes).append("分");
        }
        return text.append(seconds).append("秒").toString();
    }
}
