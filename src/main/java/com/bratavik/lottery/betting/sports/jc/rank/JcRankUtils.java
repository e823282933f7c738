package com.bratavik.lottery.betting.sports.jc.rank;

import java.text.DecimalFormat;

/**
 * Formats of the champion and ranking bets.
 */
public final class JcRankUtils {
    /**
     * Odds of a team, with two decimals.
     */
    public static final DecimalFormat ODDS_FORMAT = new DecimalFormat("0.00");

    private JcRankUtils() {
    }
}
