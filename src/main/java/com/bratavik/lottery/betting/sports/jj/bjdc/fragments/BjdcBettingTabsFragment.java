/*
 * Fills in the hooks of BettingCategoryFragment for the Bjdc betting screen. It supplies the tab
 * list (chosen once from AppRuntime), Toto as the default tab, a page fragment for each tab, and
 * whether a tab hides its options.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.sports.confirm.BettingCategoryFragment;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.LotteryType;

public class BjdcBettingTabsFragment extends BettingCategoryFragment {

    /**
     * Computed once, when the class is initialized. If AppRuntime.isNotNewApp() is true there are
     * six tabs, including HWinLose. Otherwise there are five tabs in a different order, without
     * HWinLose. A later change in that flag does not change this list.
     */
    private static final ItemList<BjdcBettingCategory> CATEGORIES = AppRuntime.isNotNewApp()
            ? ItemList.of(BjdcBettingCategory.Toto, BjdcBettingCategory.HWinLose, BjdcBettingCategory.Goals, BjdcBettingCategory.OddEven,
            BjdcBettingCategory.Score, BjdcBettingCategory.HfToto)
            : ItemList.of(BjdcBettingCategory.Toto, BjdcBettingCategory.Score, BjdcBettingCategory.Goals, BjdcBettingCategory.HfToto,
            BjdcBettingCategory.OddEven);

    /**
     * Packs lotteryId into the arguments bundle through BettingCategoryFragment.createArgs.
     * Fragment arguments survive re-creation by the framework, unlike constructor parameters.
     */
    public static BjdcBettingTabsFragment newInstance(Integer lotteryId) {
        final BjdcBettingTabsFragment fragment = new BjdcBettingTabsFragment();
        fragment.setArguments(BettingCategoryFragment.createArgs(lotteryId));
        return fragment;
    }

    @Override
    protected Fragment createFragment(final ISportsBettingCategory category) {
        // Compares with equals on the given category, so a null category fails here. Any category
        // outside these six branches gets null as its page.
        if (category.equals(BjdcBettingCategory.Toto)) {
            return TotoMixPanel.create();
        } else if (category.equals(BjdcBettingCategory.Goals)) {
            return GoalsOptionPage.create();
        } else if (category.equals(BjdcBettingCategory.OddEven)) {
            return OddEvenOptionPage.create();
        } else if (category.equals(BjdcBettingCategory.Score)) {
            return ScorePlayMixScreen.create();
        } else if (category.equals(BjdcBettingCategory.HfToto)) {
            return HfTotoOptionPage.create();
        } else if (category.equals(BjdcBettingCategory.HWinLose)) {
            return HalfWinLoseOptionPage.create();
        }
        return null;
    }

    @Override
    protected LotteryType getCategory() {
        return LotteryType.Bjdc;
    }

    @Override
    protected ItemList getCategories() {
        return CATEGORIES;
    }

    @Override
    protected ISportsBettingCategory getDefaultCategory() {
        return BjdcBettingCategory.Toto;
    }

    @Override
    protected boolean shouldHideOptions(final ISportsBettingCategory category) {
        // Only HWinLose hides options, and a null category is checked first, so it returns false.
        return category != null && category.equals(BjdcBettingCategory.HWinLose);
    }
}
