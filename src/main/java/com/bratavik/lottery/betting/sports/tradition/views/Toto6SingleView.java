/*
 * Match-option screen for Toto6, without dan, that hands confirmation to Toto6StackView.
 * createOptionsView stacks two option rows vertically, labelled "半" and "全", and pools all their
 * option views into one list kept in the view's tag. bindOptions reads that list back and marks
 * the inherited selection for a match. Every option tap goes to bindSelection.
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
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class Toto6SingleView extends BaseTraditionBettingFragment {
    public static Toto6SingleView create() {
        return new Toto6SingleView();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Toto6;
    }

    @Override
    protected boolean supportsDan() {
        return false;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getBettingActivityClass() {
        // Toto6StackView builds the same two-row stack, so a match looks the same on the confirm
        // screen.
        return Toto6StackView.class;
    }

    @Override
    protected View createOptionsView() {
        final LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.VERTICAL);

        // Both callbacks share this list. The first row's views come before the second row's, and
        // applyDanSelection later receives them in that order.
        final List<SportsBettingOptionView> optionViews = new ArrayList<>();
        final Action1<View> clickListener = new Action1<View>() {
            @Override
            public void call(View view) {
                bindSelection(view);
            }
        };
        SportsOptionRowBuilder.<TotoOption>addTotoOptionRow(getActivity(), "半", TotoOption.values(), 0, clickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> views) {
                row.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, OptionViewFactory.OPTION_HEIGHT));
                optionViews.addAll(views);
            }
        });
        // This row has the same options and click handler as the first row. Only the label and the
        // integer argument differ: 0 before, 3 here.
        SportsOptionRowBuilder.<TotoOption>addTotoOptionRow(getActivity(), "全", TotoOption.values(), 3, clickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> views) {
                final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, OptionViewFactory.OPTION_HEIGHT);
                // The negative top margin pulls this row up by OPTION_OVERLAP pixels, so it
                // overlaps the bottom of the first row and the stack is that much shorter than two
                // OPTION_HEIGHTs.
                p.setMargins(0, -OptionViewFactory.OPTION_OVERLAP, 0, 0);
                row.addView(view, p);
                optionViews.addAll(views);
            }
        });
        row.setTag(new OptionViews(optionViews, null));
        return row;
    }

    @Override
    protected void bindOptions(View optionView, TraditionSportsMatch match, int options) {
        final OptionViews optionViews = (OptionViews) optionView.getTag();
        SportsOptionRowBuilder.applyDanSelection(selection, optionViews.getOptionViews(), match);
    }
}
