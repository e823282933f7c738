/*
 * Supplies the TwoOne mixed-list item view and its binding: a single option pair with no dan view.
 * getListAnchorView builds the pair and tags it with an OptionPairTag. bindOption reads that tag
 * to bind a sales item through createOption. getConfirmActivityClass chooses the confirmation
 * screen that follows.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.view.View;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczqbetting.TwoOneBetting;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppRuntime;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class MixTwoOneLayout extends JczqMixFragmentBase {

    public static MixTwoOneLayout create() {
        return new MixTwoOneLayout();
    }

    @Override
    protected void bindOption(View view, SportsBettingSalesDataItem item, int position) {
        // The cast holds only for views built by getListAnchorView. Each MixOption is created
        // through createOption with the play type that bindOptionPair supplies.
        HandicapFormatter.bindOptionPair(this.selection, this.getLotteryType(), (HandicapFormatter.OptionPairTag) view.getTag(), item,
                new Func2<ISportsPlayType, ISportsOption, MixOption>() {

                    @Override
                    public MixOption call(ISportsPlayType curPlayType, ISportsOption sportsOption) {
                        return createOption(curPlayType, sportsOption);
                    }
                });
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.TwoOne;
    }

    @Override
    protected boolean getSelectedMatchItems() {
        // Returns false, while the Toto list returns true.
        return false;
    }

    @Override
    protected View getListAnchorView() {
        // Filled by the createOptionPair callback and read when the tag is built below, so that
        // callback must have run by then.
        final SportsBettingOptionView[] options = new SportsBettingOptionView[2];

        final View optionsView = HandicapFormatter.createOptionPair(this.getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                // Clicks go through checkSelectionLimit, as in the Toto list.
                checkSelectionLimit(view);
            }
        }, new Action2<SportsBettingOptionView, SportsBettingOptionView>() {

            @Override
            public void call(SportsBettingOptionView option1, SportsBettingOptionView option2) {
                options[0] = option1;
                options[1] = option2;
            }
        });

        // The view is sized to full width and one option height.
        optionsView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, optionHeight));
        // The dan slot is null because this list item has no dan view.
        optionsView.setTag(new HandicapFormatter.OptionPairTag(options[0], options[1], null));

        return optionsView;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // Only the dan flag decides here; unlike the Toto list, there is no skipped-check branch.
        // DanTwoOneLayout is returned whenever the flag is on, and TwoOneBetting otherwise.
        if (AppRuntime.isDanLayoutEnabled()) {
            return DanTwoOneLayout.class;
        }
        return TwoOneBetting.class;
    }
}
