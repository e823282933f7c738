/*
 * Builds the per-match option row for the Toto14 confirm fragment. createOptionView lays out one
 * horizontal row holding every TotoOption and keeps the created option views in the row's tag.
 * bindOptionRow reads that tag back to show the inherited selection for a match. Taps go to
 * onOptionClicked, and getDanThreshold returns null.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.dan.SportsOptionRowBuilder;
import com.bratavik.lottery.betting.sports.tradition.dan.SportsOptionRowBuilder.OptionViews;
import com.bratavik.lottery.betting.sports.tradition.models.TotoOption;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class Toto14RowView extends AbstractTraditionBettingFragment {
    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.Toto14;
    }

    @Override
    protected View createOptionView() {
        // The row is created before addTotoOptionRow runs because the builder's callback appends
        // the built view into it.
        final LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);

        final List<SportsBettingOptionView> optionViews = new ArrayList<>();
        final Action1<View> clickListener = new Action1<View>() {
            @Override
            public void call(View view) {
                onOptionClicked(view);
            }
        };
        SportsOptionRowBuilder.<TotoOption>addTotoOptionRow(getActivity(), null, TotoOption.values(), 0, clickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> views) {
                // Width 0 with weight 1 lets the built view take all the horizontal space the row
                // has.
                row.addView(view, new LinearLayout.LayoutParams(0, OptionViewFactory.OPTION_HEIGHT, 1));
                optionViews.addAll(views);
            }
        });
        // Null as the second OptionViews argument means bindOptionRow has no header view to
        // update.
        row.setTag(new OptionViews(optionViews, null));
        return row;
    }

    @Override
    protected void bindOptionRow(View optionView, TraditionSportsMatch match, int options) {
        final OptionViews optionViews = (OptionViews) optionView.getTag();
        SportsOptionRowBuilder.applyDanSelection(selection, optionViews.getOptionViews(), match);
    }

    @Override
    protected Integer getDanThreshold() {
        return null;
    }
}
