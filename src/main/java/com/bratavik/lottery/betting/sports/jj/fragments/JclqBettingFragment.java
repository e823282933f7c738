/*
 * Category switcher for Jclq: it holds the category list, maps each category to its match-list
 * fragment and opens on WinLoseAndHWinLose. The list is fixed once, when the class loads, from
 * AppRuntime.isNotNewApp().
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.sports.confirm.BettingCategoryFragment;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.LotteryType;

public class JclqBettingFragment extends BettingCategoryFragment {

    /**
     * When isNotNewApp() is true there are five categories, ending with WinGoals; otherwise four,
     * with BigSmall second and no WinGoals. The choice is made once at class load, so later
     * changes to the flag don't alter the list.
     */
    private static final ItemList<JclqBettingCategory> CATEGORIES = AppRuntime.isNotNewApp() ? ItemList.of(new JclqBettingCategory[]{JclqBettingCategory.WinLoseAndHWinLose,
            JclqBettingCategory.MinPass, JclqBettingCategory.Single, JclqBettingCategory.BigSmall, JclqBettingCategory.WinGoals}) : ItemList.of(new JclqBettingCategory[]{JclqBettingCategory.WinLoseAndHWinLose,
            JclqBettingCategory.BigSmall, JclqBettingCategory.Single, JclqBettingCategory.MinPass});

    public static JclqBettingFragment newInstance(Integer entrance) {
        JclqBettingFragment fragment = new JclqBettingFragment();
        // The entrance value, which may be null, is packed by createArgs into the fragment's
        // arguments.
        fragment.setArguments(createArgs(entrance));
        return fragment;
    }

    @Override
    protected Fragment createFragment(ISportsBettingCategory category) {
        // Each known category gets a fresh fragment from its create() factory on every call.
        if (category.equals(JclqBettingCategory.WinLoseAndHWinLose)) {
            return JclqWinLoseHWinLoseFragment.create();
        }

        if (category.equals(JclqBettingCategory.BigSmall)) {
            return BigSmallSalesFragment.create();
        }

        if (category.equals(JclqBettingCategory.Single)) {
            return MixSingleFragment.create();
        }

        if (category.equals(JclqBettingCategory.MinPass)) {
            return MixMinPassFragment.create();
        }

        if (category.equals(JclqBettingCategory.WinGoals)) {
            return JclqWinGoalsFragment.create();
        }

        // A category outside these five, including one from another lottery, yields null.
        return null;
    }

    @Override
    protected LotteryType getCategory() {
        return LotteryType.Jclq;
    }

    @Override
    protected ItemList getCategories() {
        return CATEGORIES;
    }

    @Override
    protected ISportsBettingCategory getDefaultCategory() {
        return JclqBettingCategory.WinLoseAndHWinLose;
    }
}
