/*
 * Base for quick-pick betting screens built on the Tc11x5 play types. It offers every
 * Tc11x5PlayType as a category and starts on R1. When asked for an options fragment, it maps the
 * chosen category back to its play type by id and passes that to the subclass's
 * createContentFragment. Subclasses supply only that factory and the lottery type. Filter and
 * BelnoLia are off and chase is on.
 */
package com.bratavik.lottery.betting.digit.quick.fragments;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.quick.tc11x5.models.Tc11x5PlayType;
import com.bratavik.lottery.betting.digit.views.DigitEvents;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Func1;

public abstract class BaseQuickFragment extends DigitEvents {

    protected abstract Fragment createContentFragment(IDigitBettingCategory category, IDigitPlayType playType, ContentEntry entry);

    @Override
    protected abstract LotteryType getCategory();

    /**
     * Static and shared by every subclass: it is both the category list and the lookup table for
     * createOptionsFragment.
     */
    protected static final ItemList<Tc11x5PlayType> playTypes = ItemList.of(Tc11x5PlayType.values());

    @Override
    protected Fragment createOptionsFragment(IDigitBettingCategory category) {
        // Matches on id, so any category whose id equals a play type's config id selects that play
        // type.
        Tc11x5PlayType playType = playTypes.find(new Func1<Tc11x5PlayType, Boolean>() {
            @Override
            public Boolean call(Tc11x5PlayType commonPlayType) {
                return commonPlayType.getId() == category.getId();
            }
        });

        // All twelve constants fall through to createContentFragment with a null entry.
        switch(playType) {
            case R1:
            case R2:
            case R3:
            case R4:
            case R5:
            case R6:
            case R7:
            case R8:

            case F2Com:
            case F2Arr:
            case F3Com:
            case F3Arr:
                return createContentFragment(category, playType, null);
            default:
                throw new RuntimeException("投注分类不正确.");
        }

    }

    @Override
    protected boolean isFilterEnabled() {
        return false;
    }

    @Override
    protected boolean isChaseEnabled() {
        return true;
    }

    @Override
    protected boolean isBelnoLiaEnabled() {
        return false;
    }

    @Override
    protected IDigitBettingCategory getDefaultCategory() {
        return Tc11x5PlayType.R1;
    }

    @Override
    protected ItemList getCategories() {
        return playTypes;
    }


}
