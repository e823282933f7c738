/*
 * Sets up the DcBall betting screen on top of DigitEvents. It lists every DcBallPlayType as a
 * category and starts on Main. When a category is chosen, it looks up the matching enum constant
 * by id and builds a DcBallFilterFragment for it. The boolean overrides switch chase off, and
 * switch filtering and the BelnoLia option on, for this lottery.
 */
package com.bratavik.lottery.betting.digit.general.dcball.ui;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.general.dcball.models.DcBallPlayType;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.views.DigitEvents;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Func1;

public class DcBallCategoryFragment extends DigitEvents {
    /**
     * 玩法类型
     */
    private static final ItemList<DcBallPlayType> playTypes = ItemList.of(DcBallPlayType.values());

    /**
     * Create the fragment through this factory rather than the constructor, because its arguments
     * come from DigitEvents.createArguments(gameIndex).
     */
    public static DcBallCategoryFragment newInstance(Integer gameIndex) {
        DcBallCategoryFragment fragment = new DcBallCategoryFragment();
        fragment.setArguments(DigitEvents.createArguments(gameIndex));

        return fragment;
    }

    @Override
    protected Fragment createOptionsFragment(IDigitBettingCategory category) {
        final IDigitBettingCategory playType = category;
        // The match is by id rather than by identity, so any category whose getId equals a
        // DcBallPlayType id resolves to that constant.
        final DcBallPlayType playTypeDescriptor = playTypes.find(new Func1<DcBallPlayType, Boolean>() {
            @Override
            public Boolean call(DcBallPlayType candidate) {
                return candidate.getId() == playType.getId();
            }
        });

        // Only Main has an options screen. Every other constant reaches the default branch and
        // throws, so a new play type also needs a case here.
        switch (playTypeDescriptor) {
            case Main:
                return DcBallFilterFragment.newInstance(playType, playTypeDescriptor, null);

            default:
                throw new RuntimeException("投注分类不正确.");
        }
    }

    @Override
    protected LotteryType getCategory() {
        return LotteryType.DcBall;
    }

    @Override
    protected ItemList getCategories() {
        return playTypes;
    }

    @Override
    protected IDigitBettingCategory getDefaultCategory() {
        return DcBallPlayType.Main;
    }

    @Override
    protected boolean isChaseEnabled() {
        return false;
    }

    @Override
    protected boolean isFilterEnabled() {
        return true;
    }

    @Override
    protected boolean isBelnoLiaEnabled() {
        return true;
    }
}
