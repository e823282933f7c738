/*
 * Immutable value describing a win: a unit count, three Float amounts for bonus, append bonus and
 * tax bonus, a commission text and a `joinAllocate` text.
 */
package com.bratavik.lottery.betting.models;

public class LotteryDetailsWonInfo {

    private final int units;
    /**
     * Boxed Floats here and below may be null, and unboxing a null one throws. Float values are
     * binary, so sums of them are not exact decimals.
     */
    private final Float bonus;
    private final Float appendBonus;
    private final Float taxBonus;
    private final String commissionText;
    private final String joinAllocate;

    public LotteryDetailsWonInfo(int units, Float bonus, Float appendBonus, Float taxBonus, String commissionText,
            String joinAllocate) {
        this.units = units;
        this.bonus = bonus;
        this.appendBonus = appendBonus;
        this.taxBonus = taxBonus;
        this.commissionText = commissionText;
        this.joinAllocate = joinAllocate;
    }

    public Float getAppendBonus() {
        return appendBonus;
    }

    public Float getBonus() {
        return bonus;
    }

    public String getCommissionText() {
        return commissionText;
    }

    public String getJoinAllocate() {
        return joinAllocate;
    }

    public Float getTaxBonus() {
        return taxBonus;
    }

    public int getUnits() {
        return units;
    }

}
