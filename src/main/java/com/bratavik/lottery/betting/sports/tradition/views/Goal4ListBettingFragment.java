/*
 * Builds option views and binds selections for a Goal4 page derived from
 * AbstractTraditionBettingFragment. Each options view has a home row and an away row of
 * Goal4Option views, which are collected into one list and stored as the container's tag.
 * bindOptionRow reads that tag back and applies the current selection to the views. The page sets
 * no dan threshold.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.dan.SportsOptionRowBuilder;
import com.bratavik.lottery.betting.sports.tradition.models.Goal4Option;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class Goal4ListBettingFragment extends AbstractTraditionBettingFragment {

    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.Goal4;
    }

    @Override
    protected View createOptionView() {

        final LinearLayout optionContainer = new LinearLayout(getActivity());
        optionContainer.setOrientation(LinearLayout.VERTICAL);
        final List<SportsBettingOptionView> options = new ArrayList<>();

        // The row builder expects an Action1, so this wrapper passes each option click to the
        // inherited onOptionClicked.
        Action1<View> onOptionClicked = new Action1<View>() {

            @Override
            public void call(View view) {
                onOptionClicked(view);
            }
        };

        // The home and away rows get the same option values but different start arguments, 0 and
        // 4.
        SportsOptionRowBuilder.addGoal4OptionRow(getActivity(), "主", Goal4Option.values(), 0, onOptionClicked, new Action2<View, List<SportsBettingOptionView>>() {

            @Override
            public void call(View homeRow, List<SportsBettingOptionView> homeOptionViews) {
                optionContainer.addView(homeRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OptionViewFactory.ROW_HEIGHT));
                options.addAll(homeOptionViews);
            }
        });

        SportsOptionRowBuilder.addGoal4OptionRow(getActivity(), "客", Goal4Option.values(), 4, onOptionClicked, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View awayRow, List<SportsBettingOptionView> awayOptionViews) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OptionViewFactory.ROW_HEIGHT);
                // The negative top margin pulls the away row up by one border width, so the two
                // rows' borders overlap instead of stacking.
                lp.setMargins(0, -OptionViewFactory.BORDER_WIDTH, 0, 0);
                optionContainer.addView(awayRow, lp);
                options.addAll(awayOptionViews);
            }
        });

        // The option views are in home-then-away order. bindOptionRow gets them back from this
        // tag, so the tag has to be set before the container is returned.
        SportsOptionRowBuilder.OptionViews optionViews = new SportsOptionRowBuilder.OptionViews(options, null);
        optionContainer.setTag(optionViews);

        return optionContainer;
    }

    @Override
    protected void bindOptionRow(View optionListContainer, TraditionSportsMatch option, int position) {
        SportsOptionRowBuilder.OptionViews optionsContainerTag = (SportsOptionRowBuilder.OptionViews) optionListContainer.getTag();
        SportsOptionRowBuilder.applyDanSelection(this.selection, optionsContainerTag.getOptionViews(), option);
    }

    @Override
    protected Integer getDanThreshold() {
        // A null threshold is returned instead of a number.
        return null;
    }
}
