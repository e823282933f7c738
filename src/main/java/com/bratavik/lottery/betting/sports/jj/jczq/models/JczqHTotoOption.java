/*
 * Enumerates the three options of the handicap win/draw/lose play, each with an id, a display name
 * and an alias that Draw lacks. JczqPlayType.HToto builds its option list from values(), so this
 * declaration order is the list order.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 足彩胜平负让球玩法的投注项。
 * 
 */
public enum JczqHTotoOption implements ISportsOption
{

    /**
     * 让球胜
     */
    Win(0, "让胜", "主不败"),

    /**
     * 让球平
     */
    Draw(1, "让平", null),

    /**
     * 让球负
     */
    Lose(2, "让负", "客不败")

    ;

    private final int id;

    private final String name;

    /**
     * Null for Draw. JczqPlayType.getOptionAliases returns this value unchanged.
     */
    private final String aliases;

    /**
     * 初始化{@link JczqHTotoOption}实例。
     * 
     * @param id
     *            投注项id
     * @param name
     *            投注项名称
     * @param aliases
     *            投注项别名
     */
    private JczqHTotoOption(int id, String name, String aliases)
    {
        this.id = id;
        this.name = name;
        this.aliases = aliases;
    }

    @Override
    public String getAliases()
    {
        return this.aliases;
    }

    @Override
    public int getId()
    {
        return this.id;
    }

    @Override
    public String getName()
    {
        return this.name;
    }

}
