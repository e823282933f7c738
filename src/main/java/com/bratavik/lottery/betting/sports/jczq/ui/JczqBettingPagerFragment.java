/*
 * Pager that hosts one child fragment per Jczq betting category. The category list is chosen once,
 * when the class loads, from AppRuntime.isNotNewApp(), and createFragment maps each category to
 * its page fragment. Toto is in both lists and is the default page.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.sports.confirm.BettingCategoryFragment;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.LotteryType;

public class JczqBettingPagerFragment extends BettingCategoryFragment {
    /**
     * Stores the requested centre category in the arguments through the inherited createArgs, so
     * it is kept when the framework re-creates the fragment.
     */
    public static JczqBettingPagerFragment newInstance(Integer centerCategory) {
        JczqBettingPagerFragment fragment = new JczqBettingPagerFragment();
        fragment.setArguments(createArgs(centerCategory));
        return fragment;
    }

    /**
     * Static, so the app check runs once per process. When isNotNewApp() is true all seven
     * categories are listed; otherwise only Toto, Single, MinPass and TwoOne, in that order.
     */
    private static final ItemList<JczqBettingCategory> CATEGORIES = AppRuntime.isNotNewApp() ?
            ItemList.of(new JczqBettingCategory[]{JczqBettingCategory.Toto, JczqBettingCategory.MinPass, JczqBettingCategory.Single, JczqBettingCategory.TwoOne, JczqBettingCategory.HfToto, JczqBettingCategory.Goals, JczqBettingCategory.Score}) :
            ItemList.of(new JczqBettingCategory[]{JczqBettingCategory.Toto, JczqBettingCategory.Single, JczqBettingCategory.MinPass, JczqBettingCategory.TwoOne});

    @Override
    protected LotteryType getCategory() {
        return LotteryType.Jczq;
    }

    @Override
    protected Fragment createFragment(ISportsBettingCategory category) {
        // Toto and MinPass both get mixed-toto pages but from different classes, MixTotoLayout and
        // MixTotoFragment; a category with no branch yields null.
        if (category.equals(JczqBettingCategory.Toto)) {
            return MixTotoLayout.create();

        } else if (category.equals(JczqBettingCategory.Single)) {
            return SingleMixFragment.create();

        } else if (category.equals(JczqBettingCategory.MinPass)) {
            return MixTotoFragment.create();

        } else if (category.equals(JczqBettingCategory.TwoOne)) {
            return MixTwoOneLayout.create();

        } else if (category.equals(JczqBettingCategory.HfToto)) {
            return JczqHfTotoFragment.create();

        } else if (category.equals(JczqBettingCategory.Goals)) {
            return JczqGoalsFragment.create();

        } else if (category.equals(JczqBettingCategory.Score)) {
            return ScoreSingleFragment.create();

        } else {
            return null;
        }
    }


    @Override
    protected ItemList getCategories() {
        return CATEGORIES;
    }

    @Override
    protected ISportsBettingCategory getDefaultCategory() {
        return JczqBettingCategory.Toto;
    }
}
