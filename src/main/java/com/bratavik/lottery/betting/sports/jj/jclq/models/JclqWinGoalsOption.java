/*
 * Lists the basketball winning-margin options: six home-win bands, then six guest-win bands, each
 * with an id that serves as both its position and its bit.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 篮球胜分差玩法的投注项：主胜或客胜的分差段。 The id of an option is its position, which is also its bit in a
 * {@link com.bratavik.lottery.betting.sports.models.BettingOption}.
 */
public enum JclqWinGoalsOption implements ISportsOption {
    /**
     * Ids 0 to 5 are the home-win bands, from a 1-5 point margin up to 26 or more.
     */
    Home1_5(0, "1-5", "主胜1-5"),
    Home6_10(1, "6-10", "主胜6-10"),
    Home11_15(2, "11-15", "主胜11-15"),
    Home16_20(3, "16-20", "主胜16-20"),
    Home21_25(4, "21-25", "主胜21-25"),
    Home26(5, "26+", "主胜26+"),
    /**
     * Ids 6 to 11 are the same bands for a guest win. The name repeats the home band's name, so
     * only the alias tells the sides apart: Home1_5 and Guest1_5 both read 1-5.
     */
    Guest1_5(6, "1-5", "客胜1-5"),
    Guest6_10(7, "6-10", "客胜6-10"),
    Guest11_15(8, "11-15", "客胜11-15"),
    Guest16_20(9, "16-20", "客胜16-20"),
    Guest21_25(10, "21-25", "客胜21-25"),
    Guest26(11, "26+", "客胜26+");

    private final int id;
    private final String name;
    private final String aliases;

    JclqWinGoalsOption(int id, String name, String aliases) {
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
