/*
 * Lists the 31 correct-score options of a football match, each named home:guest and grouped as
 * home wins, draws and guest wins.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 足球比分玩法的投注项：主胜、平、客胜三组比分，各组以“其他”结尾。 The id of an option is its position, which is also its bit in a
 * {@link com.bratavik.lottery.betting.sports.models.BettingOption}.
 */
public enum JczqScoreOption implements ISportsOption {
    /**
     * Ids 0 to 12 are home wins up to 5:2, closed by SWW for any other home win.
     */
    S10(0, "1:0", null),
    S20(1, "2:0", null),
    S21(2, "2:1", null),
    S30(3, "3:0", null),
    S31(4, "3:1", null),
    S32(5, "3:2", null),
    S40(6, "4:0", null),
    S41(7, "4:1", null),
    S42(8, "4:2", null),
    S50(9, "5:0", null),
    S51(10, "5:1", null),
    S52(11, "5:2", null),
    SWW(12, "胜其他", null),
    /**
     * Ids 13 to 17 are draws up to 3:3, closed by SDD for any other draw.
     */
    S00(13, "0:0", null),
    S11(14, "1:1", null),
    S22(15, "2:2", null),
    S33(16, "3:3", null),
    SDD(17, "平其他", null),
    /**
     * Ids 18 to 30 are guest wins up to 2:5, closed by SLL for any other guest win, so the options
     * use bits 0 to 30.
     */
    S01(18, "0:1", null),
    S02(19, "0:2", null),
    S12(20, "1:2", null),
    S03(21, "0:3", null),
    S13(22, "1:3", null),
    S23(23, "2:3", null),
    S04(24, "0:4", null),
    S14(25, "1:4", null),
    S24(26, "2:4", null),
    S05(27, "0:5", null),
    S15(28, "1:5", null),
    S25(29, "2:5", null),
    SLL(30, "负其他", null);

    private final int id;
    private final String name;
    private final String aliases;

    JczqScoreOption(int id, String name, String aliases) {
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
