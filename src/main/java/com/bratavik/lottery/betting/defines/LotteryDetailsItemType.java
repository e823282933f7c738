/*
 * Each group of the details page carries a fixed display title, which getName returns.
 */
package com.bratavik.lottery.betting.defines;

/**
 * The groups of the scheme details page.
 */
public enum LotteryDetailsItemType {
    SchemeContent("方案内容"),
    SchemeInfo("方案信息"),
    WonInfo("中奖信息"),
    MyJoin("我的认购");

    private final String name;

    LotteryDetailsItemType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
