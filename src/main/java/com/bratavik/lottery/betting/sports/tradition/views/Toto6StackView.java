/*
 * Per-match option view for the Toto6 confirm fragment, the counterpart of Toto6SingleView.
 * createOptionView stacks the "半" and "全" option rows vertically and keeps their pooled option
 * views in the row's tag. bindOptionRow reads them back to show the inherited selection for a
 * match. Taps go to onOptionClicked, and getDanThreshold returns null.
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

public class Toto6StackView extends AbstractTraditionBettingFragment {
    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.Toto6;
    }

    @Override
    protected View createOptionView() {
        // The layout is vertical, unlike the single-row views, because two full-width rows are
        // stacked here.
        final LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.VERTICAL);

        // The list is filled in creation order, with the "半" row first, so the list handed to
        // applyDanSelection matches the order of Toto6SingleView's list.
        final List<SportsBettingOptionView> optionViews = new ArrayList<>();
        final Action1<View> clickListener = new Action1<View>() {
            @Override
            public void call(View view) {
                onOptionClicked(view);
            }
        };
        SportsOptionRowBuilder.<TotoOption>addTotoOptionRow(getActivity(), "半", TotoOption.values(), 0, clickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> views) {
                row.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, OptionViewFactory.OPTION_HEIGHT));
                optionViews.addAll(views);
            }
        });
        SportsOptionRowBuilder.<TotoOption>addTotoOptionRow(getActivity(), "全", TotoOption.values(), 3, clickListener, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> views) {
                final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, OptionViewFactory.OPTION_HEIGHT);
                // This shifts the "全" row up by OPTION_OVERLAP so the two rows overlap, and the
                // stacked content is that many pixels shorter than two rows.
                p.setMargins(0, -OptionViewFactory.OPTION_OVERLAP, 0, 0);
                row.addView(view, p);
                optionViews.addAll(views);
            }
        });
        // There is no header view, since this layout has no dan view for bindOptionRow to update.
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
