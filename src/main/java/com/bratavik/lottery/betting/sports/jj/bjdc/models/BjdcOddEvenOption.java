package com.bratavik.lottery.betting.sports.jj.bjdc.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 北单上下单双玩法的投注项（总进球 3 球及以上为上盘）。 The id of an option is its position, which is also its bit in a
 * {@link com.bratavik.lottery.betting.sports.models.BettingOption}.
 */
public enum BjdcOddEvenOption implements ISportsOption {
    BigOdd(0, "上单", null),
    BigEven(1, "上双", null),
    SmallOdd(2, "下单", null),
    SmallEven(3, "下双", null);

    private final int id;
    private final String name;
    private final String aliases;

    BjdcOddEvenOption(int id, String name, String aliases) {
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
