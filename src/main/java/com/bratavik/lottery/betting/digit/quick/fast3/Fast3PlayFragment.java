/*
 * Confirmation page for Fast3 bets, offering every K3PlayType value as a play type, with chasing
 * switched off.
 */
package com.bratavik.lottery.betting.digit.quick.fast3;

import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.quick.k3.models.K3PlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

public class Fast3PlayFragment extends DigitBettingConfirmFragment {

	@Override
	protected LotteryType getLotteryType2() {
		return LotteryType.Fast3;
	}

	@Override
	protected boolean supportsChase() {
		return false;
	}

	@Override
	protected IDigitPlayType[] getPlayTypes() {
		return K3PlayType.values();
	}

}
