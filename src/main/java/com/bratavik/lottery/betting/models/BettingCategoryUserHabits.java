/*
 * Mutable holder pairing a category number with a map from integer key to string; the map is
 * stored and returned as passed, without copying.
 */
package com.bratavik.lottery.betting.models;

import java.util.Map;

public class BettingCategoryUserHabits {
    private int category;
    /**
     * Never checked here, so it may be null.
     */
    private Map<Integer, String> dataKeys;

    public BettingCategoryUserHabits(int category, Map<Integer, String> dataKeys) {
        this.category = category;
        this.dataKeys = dataKeys;
    }

    public int getCategory() {
        return category;
    }

    public Map<Integer, String> getDataKeys() {
        return dataKeys;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDataKeys(Map<Integer, String> dataKeys) {
        this.dataKeys = dataKeys;
    }
}
