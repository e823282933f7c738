/*
 * Match-option screen for Toto14 that allows dan and hands confirmation to Toto14RowView.
 * createOptionsView builds a single option row whose option views are kept in the view's tag.
 * bindOptions reads that tag and marks the inherited selection for each match, and taps go to
 * bindSelection. Toto9SingleView reuses all of this, changing only the lottery type and the
 * confirm class.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.view.View;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.dan.SportsOptionRowBuilder;
import com.bratavik.lottery.betting.sports.tradition.dan.SportsOptionRowBuilder.OptionViews;
import com.bratavik.lottery.betting.sports.tradition.models.TotoOption;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class Toto14SingleView extends BaseTraditionBettingFragment {
    public static Toto14SingleView create() {
        return new Toto14SingleView();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Toto14;
    }

    @Override
    protected boolean supportsDan() {
        return true;
    }

    /**
     * The confirm class is a fragment. Toto14RowView builds the same single option row, so a match
     * looks the same on the confirm screen.
     */
    @Override
    protected Class<? extends BettingConfirmFragment> getBettingActivityClass() {
        return Toto14RowView.class;
    }

    @Override
    protected View createOptionsView() {
        // A one-element array lets the anonymous callback store the built view in a local that
        // this method reads afterwards.
        final View[] headerView = new View[1];
        final List<SportsBettingOptionView> optionViews = new ArrayList<>();
        final Action1<View> clickListener = new Action1<View>() {
            @Override
            public void call(View view) {
                bindSelection(view);
            }
        };
        SportsOptionRowBuilder.addTotoOptionRow(getActivity(), null, TotoOption.values(), 0, clickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> views) {
                headerView[0] = view;
                optionViews.addAll(views);
            }
        });
        // This relies on the callback having run inside addTotoOptionRow; if it had not,
        // headerView[0] would still be null here.
        headerView[0].setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, OptionViewFactory.OPTION_HEIGHT));
        headerView[0].setTag(new OptionViews(optionViews, null));
        return headerView[0];
    }

    @Override
    protected void bindOptions(View optionView, TraditionSportsMatch match, int options) {
        final OptionViews optionViews = (OptionViews) optionView.getTag();
        SportsOptionRowBuilder.applyDanSelection(selection, optionViews.getOptionViews(), match);
    }
}
