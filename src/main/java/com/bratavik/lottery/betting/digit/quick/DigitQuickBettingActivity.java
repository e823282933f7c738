/*
 * Hosts quick betting for the digit lotteries and picks the betting fragment from the lottery type
 * carried in its intent.
 */
package com.bratavik.lottery.betting.digit.quick;

import android.content.Intent;

import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.betting.digit.quick.fast3.Fast3BettingFragment;
import com.bratavik.lottery.betting.digit.quick.fragments.Gd11C5QuickFragment;
import com.bratavik.lottery.betting.digit.quick.fragments.MuchHappyQuickFragment;
import com.bratavik.lottery.betting.digit.views.DigitBettingActivity;
import com.bratavik.lottery.betting.views.BettingOptionsFragment;
import com.bratavik.lottery.core.LotteryType;

public class DigitQuickBettingActivity extends DigitBettingActivity {

	public static Intent createIntent(int lotteryType, Integer bettingCategory) {
        Intent intent = BaseActivity.createIntent(DigitQuickBettingActivity.class);
        intent.putExtra(lotteryTypeKey, lotteryType);
        // The category extra is written only when one is given, so an absent extra means no
        // category was chosen.
        if (bettingCategory != null) {
            intent.putExtra(bettingCategoryKey, bettingCategory);
        }
        return intent;
    }

	@Override
	protected BettingOptionsFragment createBettingFragment(LotteryType lotteryType,
			Integer category) {
		// MuchHappy, Gd11C5 and Fast3 each get their own fragment, with the category passed
		// through; every other lottery type yields null.
		switch (lotteryType) {
		case MuchHappy:
			return MuchHappyQuickFragment.newInstance(category);
		case Gd11C5:
			return Gd11C5QuickFragment.newInstance(category);
		case Fast3:
			return Fast3BettingFragment.newInstance(category);
		default:
			return null;
		}
	}

}
