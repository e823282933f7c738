/*
 * Number-picking screen for Fc3D. It is built from the category, its play type descriptor and an
 * optional default entry through BaseDigitOptionsFragment.createArguments, and it leads to
 * Fc3DPlayFragment for confirmation. Unlike the DcBall screen, it extends BaseDigitOptionsFragment
 * directly and overrides no filter types or counts.
 */
package com.bratavik.lottery.betting.digit.general.fc3d.ui;

import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.views.BaseDigitOptionsFragment;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

public class Fc3DFilterFragment extends BaseDigitOptionsFragment {
    public static Fc3DFilterFragment newInstance(IDigitBettingCategory playType, IDigitPlayType playTypeDescriptor, ContentEntry defaultContentEntry) {
        Fc3DFilterFragment fragment = new Fc3DFilterFragment();
        fragment.setArguments(BaseDigitOptionsFragment.createArguments(playType, playTypeDescriptor, defaultContentEntry));

        return fragment;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmPageClass() {
        return Fc3DPlayFragment.class;
    }
}
