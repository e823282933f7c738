/*
 * Builds and fills one match's option container for the TwoOne confirmation view. The container is
 * a horizontal LinearLayout with an option pair that takes the remaining width and a fixed-width
 * dan option view on its right, both one option height tall. createOptionContainerView stores the
 * two option views and the dan view in an OptionPairTag. bindOptionsContainer reads that tag to
 * bind a sales item to the pair through createOption and to tag the dan view with the item. All
 * clicks go to onOptionViewClick.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.common.SportsOptionDimens;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.ui.common.HandicapFormatter;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

/**
 * TwoOne 选项对的布局，右侧带一行高的胆按钮。
 */
public class DanTwoOneLayout extends JczqMixBettingFragment {

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.TwoOne;
    }

    @Override
    protected View createOptionContainerView() {
        final LinearLayout optionContainerLayout = new LinearLayout(this.getActivity());
        optionContainerLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Set by the createOptionPair callback. The tag built further down reads these entries, so
        // that callback must have run by the time the tag is created.
        final SportsBettingOptionView[] options = new SportsBettingOptionView[2];

        final View optionsView = HandicapFormatter.createOptionPair(this.getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                onOptionViewClick(view);
            }
        }, new Action2<SportsBettingOptionView, SportsBettingOptionView>() {

            @Override
            public void call(SportsBettingOptionView option1, SportsBettingOptionView option2) {
                options[0] = option1;
                options[1] = option2;
            }
        });

        // A width of 0 with weight 1 makes the pair take whatever width is left after the dan
        // view's fixed width.
        final LinearLayout.LayoutParams optionsLayoutParams = new LinearLayout.LayoutParams(0, SportsOptionDimens.height);
        optionsLayoutParams.weight = 1;

        optionContainerLayout.addView(optionsView, optionsLayoutParams);

        final SportsBettingOptionView danOptionView = OptionViewFactory.createOptionView(this.getActivity(), new Action1<View>() {

            @Override
            public void call(View view) {
                DanTwoOneLayout.this.onOptionViewClick(view);
            }
        });

        final LinearLayout.LayoutParams danOptionParams = new LinearLayout.LayoutParams(this.getResources().getDimensionPixelSize(
                BettingSportsResources.JjDimens.betting_sports_option_dan_width), SportsOptionDimens.height);
        // Shifting the dan view one stroke to the left overlaps its border with the pair's right
        // border, so no doubled line is drawn.
        danOptionParams.setMargins(-SportsOptionDimens.strokeWidth, 0, 0, 0);

        optionContainerLayout.addView(danOptionView, danOptionParams);

        // bindOptionsContainer reads this tag in this order: first option, second option, then the
        // dan view.
        optionContainerLayout.setTag(new HandicapFormatter.OptionPairTag(options[0], options[1], danOptionView));

        return optionContainerLayout;
    }

    @Override
    protected void bindOptionsContainer(View view, SportsBettingSalesDataItem item, int position) {
        // The cast holds only for containers built by createOptionContainerView.
        final HandicapFormatter.OptionPairTag tag = (HandicapFormatter.OptionPairTag) view.getTag();
        // The factory lets bindOptionPair create each MixOption through this fragment's
        // createOption, using the play type it passes in.
        HandicapFormatter.bindOptionPair(this.selection, this.getLotteryType2(), (HandicapFormatter.OptionPairTag) view.getTag(), item,
                new Func2<ISportsPlayType, ISportsOption, MixOption>() {

                    @Override
                    public MixOption call(ISportsPlayType curPlayType, ISportsOption sportsOption) {
                        return createOption(curPlayType, sportsOption);
                    }
                });
        // Tags the dan view with the same item and list position through bindMatchIdTag; no
        // options are bound to it.
        this.bindMatchIdTag(tag.getDanView(), item, position);
    }

    @Override
    protected boolean isSingleBetting() {
        return false;
    }
}
