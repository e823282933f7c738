package com.bratavik.lottery.betting.sports.defines;

/**
 * The ways of spreading a stake over the units of a sports bet. The order is sent through a
 * Handler message as the ordinal, so it must stay.
 */
public enum BonusOptimizeType {
    BALANCE(1, "平均优化"),
    BREAK_EVEN(2, "保本优化"),
    /**
     * The stake left after every bet breaks even goes to the bets of the lowest prize.
     */
    CONSERVATIVE(3, "搏热优化"),
    /**
     * The stake left after every bet breaks even goes to the bets of the highest prize.
     */
    DARK_HORSE(4, "搏冷优化");

    private final int id;
    private final String name;

    BonusOptimizeType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
