package com.bratavik.lottery.results.defines;

/**
 * The tabs of the draw-results list; the type is sent as "type" with the results request (API
 * 50231), which returns the lotteries of that category.
 */
public enum ResultFilterType {
    HOT(1, "热门"),
    SPORTS(2, "竞技彩"),
    DIGIT(3, "数字彩"),
    QUICK(4, "高频彩");

    private final int type;
    private final String name;

    ResultFilterType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
