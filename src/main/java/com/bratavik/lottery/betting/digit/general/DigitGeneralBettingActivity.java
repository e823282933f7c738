/*
 * Opens the digit betting screen for one lottery type and picks the category fragment that goes
 * with that type. createIntent stores the type id and an optional category id under the parent
 * class's keys. The parent then calls createBettingFragment with the lottery type and category,
 * and a switch over four types chooses which fragment to build.
 */
package com.bratavik.lottery.betting.digit.general;

import android.content.Intent;

import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.betting.digit.general.dcball.ui.DcBallCategoryFragment;
import com.bratavik.lottery.betting.digit.general.fc3d.ui.Fc3DCategoryFragment;
import com.bratavik.lottery.betting.digit.general.pl3.views.Pl3CategoryFragment;
import com.bratavik.lottery.betting.digit.general.superlotto.views.SuperLottoCategoryFragment;
import com.bratavik.lottery.betting.digit.views.DigitBettingActivity;
import com.bratavik.lottery.betting.views.BettingOptionsFragment;
import com.bratavik.lottery.core.LotteryType;

public class DigitGeneralBettingActivity extends DigitBettingActivity {

    public static Intent createIntent(int typeId, Integer categoryId) {
        Intent intent = BaseActivity.createIntent(DigitGeneralBettingActivity.class);
        intent.putExtra(DigitBettingActivity.lotteryTypeKey, typeId);
        // A null category leaves the extra out entirely instead of storing a null value.
        if (categoryId != null) {
            intent.putExtra(DigitBettingActivity.bettingCategoryKey, categoryId);
        }
        return intent;
    }

    @Override
    protected BettingOptionsFragment createBettingFragment(LotteryType lotteryType, Integer category) {
        switch (lotteryType) {
            case Fc3D:
                return Fc3DCategoryFragment.newInstance(category);
            case SuperLotto:
                return SuperLottoCategoryFragment.newInstance(category);
            case DcBall:
                return DcBallCategoryFragment.newInstance(category);
            case Pl3:
                return Pl3CategoryFragment.newInstance(category);
            // Lottery types outside these four give no fragment at all.
            default:
                return null;
        }
    }
}
