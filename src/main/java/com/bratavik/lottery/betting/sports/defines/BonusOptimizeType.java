package com.bratavik.lottery.betting.sports.defines;

/**
 * The ways of spreading a stake over the units of a sports bet. The order is sent through a
 * Handler message as the ordinal, so it must stay.
 */
public enum BonusOptimizeType {
    BALANCE(1),
    BREAK_EVEN(2),
    CONSERVATIVE(3),
    DARK_HORSE(4);

    private final int id;

    BonusOptimizeType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
