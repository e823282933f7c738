/*
 * Immutable description of one lottery entry for the main screen: a numeric lottery type, an
 * optional play type and betting category, a display name, a hide flag and two text fields. All of
 * them are set once in the constructor and read through getters.
 */
package com.bratavik.lottery.main.models;

public class LotteryTypeInfo {
    private final int lotteryType;
    /**
     * Boxed, so it may be null; LotteryTypeEntry checks it for null before comparing.
     */
    private final Integer playType;
    private final Integer bettingCategory;
    private final String name;
    private final boolean hide;
    private final String tips;
    private final String desc;

    public LotteryTypeInfo(int lotteryType, Integer playType, Integer bettingCategory, String name, boolean hide, String tips, String desc) {
        this.lotteryType = lotteryType;
        this.playType = playType;
        this.bettingCategory = bettingCategory;
        this.name = name;
        this.hide = hide;
        this.tips = tips;
        this.desc = desc;
    }

    public Integer getBettingCategory() {
        return bettingCategory;
    }

    public String getDesc() {
        return desc;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public String getName() {
        return name;
    }

    public Integer getPlayType() {
        return playType;
    }

    public String getTips() {
        return tips;
    }

    public boolean isHide() {
        return hide;
    }
}
