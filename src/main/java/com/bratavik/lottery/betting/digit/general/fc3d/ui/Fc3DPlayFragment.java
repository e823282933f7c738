/*
 * Confirmation page for Fc3D bets. It gives DigitBettingConfirmFragment the Fc3D lottery type and
 * all three Fc3DPlayType constants, and reports chase as not supported.
 */
package com.bratavik.lottery.betting.digit.general.fc3d.ui;

import com.bratavik.lottery.betting.digit.general.fc3d.models.Fc3DPlayType;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

public class Fc3DPlayFragment extends DigitBettingConfirmFragment {
    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.Fc3D;
    }

    @Override
    protected IDigitPlayType[] getPlayTypes() {
        return Fc3DPlayType.values();
    }

    @Override
    protected boolean supportsChase() {
        return false;
    }
}
