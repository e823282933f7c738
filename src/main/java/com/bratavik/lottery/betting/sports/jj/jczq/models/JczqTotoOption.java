/*
 * Enumerates the three options of the plain win/draw/lose play, with ids 0 to 2, display names,
 * and aliases for Win and Lose only. JczqPlayType.Toto takes its option list from values().
 */
package com.bratavik.lottery.betting.sports.jj.jczq.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 足彩的胜平负玩法的投注项。
 * 
 */
public enum JczqTotoOption implements ISportsOption
{
    /**
     * 胜利
     */
    Win(0, "胜", "主胜"),

    /**
     * 平
     */
    Draw(1, "平", null),

    /**
     * 负
     */
    Lose(2, "负", "客胜")

    ;

    private final int id;

    private final String name;

    /**
     * Null for Draw, so an alias lookup for option 1 yields null.
     */
    private final String aliases;

    /**
     * 初始化{@link JczqTotoOption}实例。
     * 
     * @param id
     *            投注项id
     * @param name
     *            投注项名称
     * @param aliases
     *            投注项别名
     */
    private JczqTotoOption(int id, String name, String aliases)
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
