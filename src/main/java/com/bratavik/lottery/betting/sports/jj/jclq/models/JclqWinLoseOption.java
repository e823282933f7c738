package com.bratavik.lottery.betting.sports.jj.jclq.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 篮球胜负玩法的投注项。 The id of an option is its position, which is also its bit in a
 * {@link com.bratavik.lottery.betting.sports.models.BettingOption}.
 */
public enum JclqWinLoseOption implements ISportsOption {
    Win(0, "主胜", null),
    Lose(1, "主负", null);

    private final int id;
    private final String name;
    private final String aliases;

    JclqWinLoseOption(int id, String name, String aliases) {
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
