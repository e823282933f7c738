package com.bratavik.lottery.betting.sports.jj.jczq.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 足球总进球数玩法的投注项，0 到 7+ 球。 The id of an option is its position, which is also its bit in a
 * {@link com.bratavik.lottery.betting.sports.models.BettingOption}.
 */
public enum JczqGoalsOption implements ISportsOption {
    G0(0, "0", null),
    G1(1, "1", null),
    G2(2, "2", null),
    G3(3, "3", null),
    G4(4, "4", null),
    G5(5, "5", null),
    G6(6, "6", null),
    G7(7, "7+", null);

    private final int id;
    private final String name;
    private final String aliases;

    JczqGoalsOption(int id, String name, String aliases) {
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
