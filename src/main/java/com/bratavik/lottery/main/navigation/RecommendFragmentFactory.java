/*
 * Creates the recommend match fragment for a tab: RecommendLotteryType.get maps the sport and the
 * optional lottery type to a recommend type, and tabIndex passes through.
 */
package com.bratavik.lottery.main.navigation;

import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.match.fragments.FragmentFactory;
import com.bratavik.lottery.recommend.views.RecommendMatchFragment;

/**
 * 推荐页面Fragment工厂
 */
public class RecommendFragmentFactory implements FragmentFactory {
    @Override
    public Fragment createFragment(int sport, Integer lotteryType, int tabIndex) {
        return RecommendMatchFragment.newInstance(RecommendLotteryType.get(lotteryType, sport), tabIndex);
    }
}
