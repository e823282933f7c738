package com.bratavik.lottery.betting.sports.jj.bjdc.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 北单胜负过关玩法的投注项。 The id of an option is its position, which is also its bit in a
 * {@link com.bratavik.lottery.betting.sports.models.BettingOption}.
 */
public enum BjdcHWinLoseOption implements ISportsOption {
    Win(0, "胜", "主胜"),
    Lose(1, "负", "客胜");

    private final int id;
    private final String name;
    private final String aliases;

    BjdcHWinLoseOption(int id, String name, String aliases) {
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
