/*
 * Builds the Intents the shared lottery modules use to navigate in this app. Main-screen
 * destinations go through createMainIntent, which opens MainActivity with an optional tab id (a
 * ChannelType id) and an optional lottery type as extras. Betting destinations are chosen in
 * newBettingIntent from the lottery type's category or enum value, and the lottery main screen
 * delegates there when a type is given. Several methods return null when no screen fits, so
 * callers must check the result.
 */
package com.bratavik.lottery.classic.phone.app;

import android.content.Intent;

import com.bratavik.android.lottery.R;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.betting.digit.general.DigitGeneralBettingActivity;
import com.bratavik.lottery.betting.digit.quick.DigitQuickBettingActivity;
import com.bratavik.lottery.betting.sports.jc.rank.views.JcRankBettingActivity;
import com.bratavik.lottery.betting.sports.jj.JjSportsBettingActivity;
import com.bratavik.lottery.betting.sports.tradition.views.TraditionSportsBettingActivity;
import com.bratavik.lottery.classic.phone.app.views.MainActivity;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.adapters.BaseRouter;
import com.bratavik.lottery.core.defines.ChannelType;
import com.bratavik.lottery.main.navigation.IntentRouter;
import com.bratavik.lottery.results.views.ResultsActivity;
import com.bratavik.lottery.setting.views.SoundRemindFragment;

/**
 * Intent创建代理
 */
public class NavigationIntents extends IntentRouter {

    @Override
    public Intent newRecommendMainIntent() {
        return createMainIntent(ChannelType.Recommend.getId(), null);
    }

    @Override
    public Intent createMainIntent(Integer tabItem, Integer defaultLotteryType) {

        Intent intent = BaseRouter.createActivityIntent(MainActivity.class);

        // Extras are put only for non-null arguments, so an absent key, not a null value, marks an
        // unset choice.
        if (tabItem != null) {
            intent.putExtra("KEY_TAB_ITEM", tabItem);
        }

        if (defaultLotteryType != null) {
            intent.putExtra("LOTTERY_TYPE", defaultLotteryType);
        }

        return intent;
    }

    @Override
    public Intent newMineIntent() {
        return createMainIntent(ChannelType.Mine.getId(), null);
    }

    @Override
    public Intent newLotteryMainIntent(Integer lotteryType) {

        // A null type opens the Lottery tab; any other value goes to newBettingIntent and so may
        // yield null for unknown or unlisted types.
        if (lotteryType == null) {
            return createMainIntent(ChannelType.Lottery.getId(), null);
        } else {
            return newBettingIntent(lotteryType, null, null);
        }
    }

    @Override
    public Intent newLotteryResultIntent(Integer lotteryType) {
        return ResultsActivity.newIntent(lotteryType, null);
    }

    @Override
    public Intent newSettingIntent() {
        return SingleFragmentActivity.newIntent(BaseRouter.getString(com.bratavik.android.im.R.string.core_system_setting),
                SoundRemindFragment.class, null);
    }

    @Override
    public Intent newGuessMainIntent() {
        return createMainIntent(ChannelType.Guess.getId(), null);
    }

    /**
     * 根据彩种ID创建投注Intent
     *
     * @param lotteryIdType    彩种ID
     * @param bettingMethodId  (可选)投注方式
     * @param defaultSelection (可选)玩法
     */
    @Override
    public Intent newBettingIntent(int lotteryIdType, Integer bettingMethodId, Integer defaultSelection) {
        // An id that LotteryType does not recognise gives null rather than an intent.
        final LotteryType lotteryType = LotteryType.getLotteryType(lotteryIdType);
        if (lotteryType == null) {
            return null;
        }
        // isQuick is tested before isDigit, so a type reporting both opens the quick screen.
        if (lotteryType.isQuick()) {       // 快乐彩投注
            return DigitQuickBettingActivity.createIntent(lotteryIdType, defaultSelection);
        } else if (lotteryType.isDigit()) {
            return DigitGeneralBettingActivity.createIntent(lotteryIdType, defaultSelection);
        } else {
            switch (lotteryType) {
                case Jczq: // 竞彩足球投注
                case Jclq: // 竞彩篮球投注
                case Bjdc: {// 北京单场投注
                    return JjSportsBettingActivity.newIntent(lotteryIdType, bettingMethodId, defaultSelection);
                }
                // Rank betting takes none of the arguments; the traditional types below keep only
                // the lottery id.
                case JcRank: {
                    return JcRankBettingActivity.newIntent();
                }
                case Toto14:
                case Toto9:
                case Toto6:
                case Goal4: {
                    return TraditionSportsBettingActivity.createIntent(lotteryIdType);
                }
            }
        }
        // Reached by any enum value not listed in the switch.
        return null;
    }

    @Override
    public Intent newLiveScoreIntent(LotteryType lotteryType, Integer issueType) {
        // lotteryType must be non-null, as getId is called on it; the score tab opens with that
        // type as the default.
        return createMainIntent(ChannelType.Score.getId(), lotteryType.getId());
    }

    @Override
    public Intent newIntentForSection(int section) {
        // No section maps to an intent here; every call returns null.
        return null;
    }
}
