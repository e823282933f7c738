/*
 * Configures the two-selection number picker for DcBall. It is built from the play type, its
 * descriptor and an optional default entry, offers three filter types, and forwards to
 * DcBallPlayFragment for confirmation. The remaining overrides are fixed counts for the first and
 * second selections, which DigitTwoSelectionFragment reads.
 */
package com.bratavik.lottery.betting.digit.general.dcball.ui;

import com.bratavik.lottery.betting.digit.defines.FilterType;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.BaseDigitOptionsFragment;
import com.bratavik.lottery.betting.digit.views.DigitTwoSelectionFragment;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

public class DcBallFilterFragment extends DigitTwoSelectionFragment {
    public static DcBallFilterFragment newInstance(IDigitBettingCategory playType, IDigitPlayType playTypeDescriptor, ContentEntry defaultContentEntry) {
        DcBallFilterFragment fragment = new DcBallFilterFragment();
        fragment.setArguments(BaseDigitOptionsFragment.createArguments(playType, playTypeDescriptor, defaultContentEntry));

        return fragment;
    }

    @Override
    protected FilterType[] getFilterTypes() {
        return new FilterType[]{
                FilterType.F6_5, FilterType.F6_4, FilterType.F5_5
        };
    }

    /**
     * The confirm page is returned as a class, not an instance, so it is instantiated elsewhere
     * from this type.
     */
    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmPageClass() {
        return DcBallPlayFragment.class;
    }

    /**
     * First selection uses a random count of 22 and an allowed range of 6 to 16. The second
     * selection below uses a random count of 16 and an allowed range of 1 to 16.
     */
    @Override
    protected int getFirstRandomCount() {
        return 22;
    }

    @Override
    protected int getFirstMinCount() {
        return 6;
    }

    @Override
    protected int getFirstMaxCount() {
        return 16;
    }

    @Override
    protected int getSecondRandomCount() {
        return 16;
    }

    @Override
    protected int getSecondMinCount() {
        return 1;
    }

    @Override
    protected int getSecondMaxCount() {
        return 16;
    }
}
