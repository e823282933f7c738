/*
 * Lists the nine half-time/full-time results of a football match, one option for each pair of
 * results.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 足球半全场玩法的投注项（半场结果、全场结果）。 The id of an option is its position, which is also its bit in a
 * {@link com.bratavik.lottery.betting.sports.models.BettingOption}.
 */
public enum JczqHfTotoOption implements ISportsOption {
    /**
     * The first letter is the half-time result and the second the full-time result. The id is 3 ×
     * half + full, with W = 0, D = 1 and L = 2; for example, DL is 3 × 1 + 2 = 5.
     */
    WW(0, "胜胜", null),
    WD(1, "胜平", null),
    WL(2, "胜负", null),
    DW(3, "平胜", null),
    DD(4, "平平", null),
    DL(5, "平负", null),
    LW(6, "负胜", null),
    LD(7, "负平", null),
    LL(8, "负负", null);

    private final int id;
    private final String name;
    private final String aliases;

    JczqHfTotoOption(int id, String name, String aliases) {
        this.id = id;
        this.name = name;
        this.aliases = aliases;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAliases() {
        return aliases;
    }
}
