/*
 * Enumerates 25 correct-score options of a Bjdc match with ids 0 to 24, each equal to its ordinal.
 * The options form three blocks: home wins, draws and away wins.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.models;

import com.bratavik.lottery.betting.sports.models.ISportsOption;

/**
 * 北单比分玩法的投注项：主胜、平、客胜三组比分，各组以“其他”结尾。 The id of an option is its position, which is also its bit in a
 * {@link com.bratavik.lottery.betting.sports.models.BettingOption}.
 */
public enum BjdcScoreOption implements ISportsOption {
    /**
     * Home-win block, ids 0–9. Scores are ordered by home goals, then away goals, and SWW comes
     * last.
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
    SWW(9, "胜其他", null),
    /**
     * Draw block, ids 10–14, ending with SDD.
     */
    S00(10, "0:0", null),
    S11(11, "1:1", null),
    S22(12, "2:2", null),
    S33(13, "3:3", null),
    SDD(14, "平其他", null),
    /**
     * Away-win block, ids 15–24. It mirrors the home block in order, so each away score's id is
     * the home mirror's id + 15; for example, S21 is 2 and S12 is 17.
     */
    S01(15, "0:1", null),
    S02(16, "0:2", null),
    S12(17, "1:2", null),
    S03(18, "0:3", null),
    S13(19, "1:3", null),
    S23(20, "2:3", null),
    S04(21, "0:4", null),
    S14(22, "1:4", null),
    S24(23, "2:4", null),
    SLL(24, "负其他", null);

    private final int id;
    private final String name;
    /**
     * Null for all 25 constants.
     */
    private final String aliases;

    BjdcScoreOption(int id, String name, String aliases) {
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
