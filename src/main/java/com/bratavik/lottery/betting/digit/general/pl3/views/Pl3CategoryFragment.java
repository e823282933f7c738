/*
 * Hosts the Pl3 betting categories on top of DigitEvents. It lists every Pl3PlayType, starts on P,
 * turns filters off and chase on, and builds a Pl3BetFragment for whichever category the base
 * class asks for. Category lookup goes by id, so the category passed in need not be the same
 * object as the enum constant.
 */
package com.bratavik.lottery.betting.digit.general.pl3.views;

import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.general.pl3.models.Pl3PlayType;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.views.DigitEvents;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Func1;

public class Pl3CategoryFragment extends DigitEvents {

    /**
     * This list is built once from all enum constants and is shared by getCategories and
     * createOptionsFragment.
     */
    private static final ItemList<Pl3PlayType> playTypes = ItemList.of(Pl3PlayType.values());

    public static Pl3CategoryFragment newInstance(Integer chaseIssueCount) {

        Pl3CategoryFragment fragment = new Pl3CategoryFragment();
        // Only the chase issue count goes into the arguments; the Pl3 settings come from the
        // overrides below.
        fragment.setArguments(DigitEvents.createArguments(chaseIssueCount));
        return fragment;
    }

    public Pl3CategoryFragment() {
    }

    @Override
    protected LotteryType getCategory() {
        return LotteryType.Pl3;
    }

    @Override
    protected ItemList getCategories() {
        return playTypes;
    }

    @Override
    protected IDigitBettingCategory getDefaultCategory() {
        return Pl3PlayType.P;
    }

    @Override
    protected boolean isFilterEnabled() {
        return false;
    }

    @Override
    protected boolean isBelnoLiaEnabled() {
        return true;
    }

    @Override
    protected boolean isChaseEnabled() {
        return true;
    }

    @Override
    protected Fragment createOptionsFragment(final IDigitBettingCategory category) {

        // The match is by config id rather than by identity, so any IDigitBettingCategory whose id
        // equals a constant's id resolves to that constant.
        Pl3PlayType playType = playTypes.find(new Func1<Pl3PlayType, Boolean>() {
            @Override
            public Boolean call(Pl3PlayType pl3PlayType) {

                return pl3PlayType.getId() == category.getId();
            }
        });

        Fragment f;

        switch (playType) {
            // All three Pl3 play types share one options screen and differ only in the play type
            // passed to it.
            case P:
            case Group3:
            case Group6:

                f = Pl3BetFragment.newInstance(category, playType, null);
                break;
            default:

                throw new RuntimeException("投注分类不正确.");
        }

        return f;
    }
}
