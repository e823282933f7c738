/*
 * Extends the match-change contract with observable holders for the selected score column type,
 * the lottery type and an integer scheme amount.
 */
package com.bratavik.lottery.match.contracts;

import com.bratavik.lottery.match.defines.ScoreColumnType;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import app.core.rx.ValueHolder;

public interface ScoreListSource extends MatchChangeSource {

    ValueHolder<ScoreColumnType> getColumnType();

    ValueHolder<ScoreLotteryType> getLotteryType();

    ValueHolder<Integer> getSchemeAmount();
}
