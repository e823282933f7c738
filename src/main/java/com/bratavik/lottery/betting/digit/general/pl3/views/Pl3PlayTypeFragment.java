/*
 * Provides the Pl3 confirm page. It is tied to the Pl3 lottery type and all Pl3 play types, and it
 * reports chase as unsupported, while Pl3CategoryFragment enables chase.
 */
package com.bratavik.lottery.betting.digit.general.pl3.views;

import com.bratavik.lottery.betting.digit.general.pl3.models.Pl3PlayType;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

public class Pl3PlayTypeFragment extends DigitBettingConfirmFragment {

    public Pl3PlayTypeFragment() {
    }

    @Override
    protected boolean supportsChase() {
        return false;
    }

    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.Pl3;
    }

    @Override
    protected IDigitPlayType[] getPlayTypes() {
        // The page gets every constant, so any Pl3 selection can be resolved here.
        return Pl3PlayType.values();
    }
}
