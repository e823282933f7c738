/*
 * Immutable low and high float bounds of a rough prize range, with optional tip text. The
 * two-argument constructor leaves the tips null, and min and max can also be read directly within
 * the package.
 */
package com.bratavik.lottery.betting.sports.models;

/**
 * 大致估计奖金区间信息
 */
public class PrizeRoughInfo {

    final float min;
    final float max;
    private final String tips;

    public PrizeRoughInfo(float min, float max) {
        this(min, max, null);
    }

    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }

    public String getTips() {
        return tips;
    }

    public PrizeRoughInfo(float min, float max, String tips) {
        this.min = min;
        this.max = max;
        this.tips = tips;
    }

}
