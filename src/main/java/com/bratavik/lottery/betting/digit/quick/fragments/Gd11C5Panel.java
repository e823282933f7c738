/*
 * Confirm page for Gd11C5 bets. It reports LotteryType.Gd11C5, offers every Tc11x5 play type, and
 * returns false from supportsChase, while the quick fragment returns true from isChaseEnabled.
 */
package com.bratavik.lottery.betting.digit.quick.fragments;

import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.quick.tc11x5.models.Tc11x5PlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

public class Gd11C5Panel extends DigitBettingConfirmFragment {

    @Override
    protected boolean supportsChase() {
        return false;
    }

    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.Gd11C5;
    }

    @Override
    protected IDigitPlayType[] getPlayTypes() {
        return Tc11x5PlayType.values();
    }
}
