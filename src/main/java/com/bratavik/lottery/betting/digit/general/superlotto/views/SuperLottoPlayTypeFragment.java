/*
 * Provides the SuperLotto confirm page. It is tied to the SuperLotto lottery type and every
 * SuperLottoPlayType, and it reports chase as supported.
 */
package com.bratavik.lottery.betting.digit.general.superlotto.views;

import com.bratavik.lottery.betting.digit.general.superlotto.models.SuperLottoPlayType;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

public class SuperLottoPlayTypeFragment extends DigitBettingConfirmFragment {

    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.SuperLotto;
    }

    @Override
    protected IDigitPlayType[] getPlayTypes() {
        // The page gets every constant, so any SuperLotto selection passed to it can be matched.
        return SuperLottoPlayType.values();
    }

    @Override
    protected boolean supportsChase() {
        return true;
    }
}
