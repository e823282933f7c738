/*
 * Sets up the Fc3D betting screen on DigitEvents. All three Fc3DPlayType constants form the
 * category list, with P as the default. A chosen category is mapped by id to its constant and
 * opened in an Fc3DFilterFragment. Chase is switched on, filtering off, and the BelnoLia option
 * on.
 */
package com.bratavik.lottery.betting.digit.general.fc3d.ui;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.general.fc3d.models.Fc3DPlayType;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.views.DigitEvents;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Func1;

public class Fc3DCategoryFragment extends DigitEvents {
    /**
     * 玩法类型
     */
    private static final ItemList<Fc3DPlayType> playTypes = ItemList.of(Fc3DPlayType.values());

    /**
     * Create the fragment through this factory rather than the constructor, because its arguments
     * come from DigitEvents.createArguments(gameIndex).
     */
    public static Fc3DCategoryFragment newInstance(Integer gameIndex) {
        Fc3DCategoryFragment fragment = new Fc3DCategoryFragment();
        fragment.setArguments(DigitEvents.createArguments(gameIndex));

        return fragment;
    }

    @Override
    protected Fragment createOptionsFragment(IDigitBettingCategory category) {
        final IDigitBettingCategory playType = category;
        // Because the lookup is by id, the category passed in need not be the enum constant
        // itself; it only needs to share the constant's id.
        final Fc3DPlayType playTypeDescriptor = playTypes.find(new Func1<Fc3DPlayType, Boolean>() {
            @Override
            public Boolean call(Fc3DPlayType candidate) {
                return candidate.getId() == playType.getId();
            }
        });

        // All three constants open the same Fc3DFilterFragment and differ only in the play type
        // passed. The default branch throws, so a new constant must be listed here before it can
        // be chosen.
        switch (playTypeDescriptor) {
            case P:
            case Group3:
            case Group6:
                return Fc3DFilterFragment.newInstance(playType, playTypeDescriptor, null);

            default:
                throw new RuntimeException("投注分类不正确.");
        }
    }

    @Override
    protected LotteryType getCategory() {
        return LotteryType.Fc3D;
    }

    @Override
    protected ItemList getCategories() {
        return playTypes;
    }

    @Override
    protected IDigitBettingCategory getDefaultCategory() {
        return Fc3DPlayType.P;
    }

    @Override
    protected boolean isChaseEnabled() {
        return true;
    }

    @Override
    protected boolean isFilterEnabled() {
        return false;
    }

    @Override
    protected boolean isBelnoLiaEnabled() {
        return true;
    }
}
