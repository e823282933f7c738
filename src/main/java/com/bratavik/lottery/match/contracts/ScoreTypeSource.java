/*
 * Extends the match-change contract with only an observable holder for the selected score lottery
 * type.
 */
package com.bratavik.lottery.match.contracts;

import com.bratavik.lottery.match.defines.ScoreLotteryType;
import app.core.rx.ValueHolder;

public interface ScoreTypeSource extends MatchChangeSource {

    ValueHolder<ScoreLotteryType> getLotteryType();
}
