/*
 * Confirmation page for DcBall bets. It gives DigitBettingConfirmFragment the DcBall lottery type
 * and all DcBallPlayType constants, and reports chase as supported.
 */
package com.bratavik.lottery.betting.digit.general.dcball.ui;

import com.bratavik.lottery.betting.digit.general.dcball.models.DcBallPlayType;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

public class DcBallPlayFragment extends DigitBettingConfirmFragment {
    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.DcBall;
    }

    @Override
    protected IDigitPlayType[] getPlayTypes() {
        return DcBallPlayType.values();
    }

    @Override
    protected boolean supportsChase() {
        return true;
    }
}
