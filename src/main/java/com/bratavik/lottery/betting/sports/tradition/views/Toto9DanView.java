/*
 * Per-match option view for the Toto9 confirm fragment, which adds a dan view and lists only
 * selected matches. createOptionView places one horizontal option row next to a narrow dan view
 * and tags the row with both. bindOptionRow marks the inherited selection on the options and
 * passes the dan view to the inherited bindOptions. createMatchAdapter drops every match that is
 * not in the selection, and getDanThreshold returns 9.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.R;
import com.bratavik.lottery.betting.sports.tradition.dan.SportsOptionRowBuilder;
import com.bratavik.lottery.betting.sports.tradition.dan.SportsOptionRowBuilder.OptionViews;
import com.bratavik.lottery.betting.sports.tradition.models.TotoOption;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.widgets.paging.SimpleListAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

public class Toto9DanView extends AbstractTraditionBettingFragment {
    @Override
    protected LotteryType getLotteryType2() {
        return LotteryType.Toto9;
    }

    @Override
    protected View createOptionView() {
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
                // Weight 1 gives the option row all the width that the fixed-width dan view does
                // not take.
                row.addView(view, new LinearLayout.LayoutParams(0, OptionViewFactory.OPTION_HEIGHT, 1));
                optionViews.addAll(views);
            }
        });
        // Clicking the dan view goes to the select handler, which toggles the match's dan.
        final SportsBettingOptionView danOptionView = OptionViewFactory.createDanOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                onOptionClicked(view);
            }
        });
        // The width is fixed from resources. The negative left margin slides the dan view
        // OPTION_OVERLAP pixels over the right edge of the option row.
        final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.betting_sports_option_dan_width), OptionViewFactory.OPTION_HEIGHT);
        p.setMargins(-OptionViewFactory.OPTION_OVERLAP, 0, 0, 0);
        row.addView(danOptionView, p);

        // The dan view goes in the header slot of OptionViews, which bindOptionRow reads back
        // through getHeaderView.
        row.setTag(new OptionViews(optionViews, danOptionView));
        return row;
    }

    @Override
    protected void bindOptionRow(View optionView, TraditionSportsMatch match, int options) {
        final OptionViews optionViews = (OptionViews) optionView.getTag();
        SportsOptionRowBuilder.applyDanSelection(selection, optionViews.getOptionViews(), match);
        // The options are bound first, then the dan view from the same tag, with the same match.
        bindOptions(optionViews.getHeaderView(), match);
    }

    @Override
    protected SimpleListAdapter<MatchViewHolder, TraditionSportsMatch> createMatchAdapter(ArrayList<TraditionSportsMatch> matches) {
        // only the matches that are in the current selection are listed
        final List<TraditionSportsMatch> filter = new ArrayList<>();
        for (TraditionSportsMatch match : matches) {
            // Matches are kept by match id through selection.contain. If nothing is selected, the
            // adapter gets an empty list.
            if (selection.contain(match.getMatchId())) {
                filter.add(match);
            }
        }
        // The filtered list, not the original, backs the adapter, so list positions refer to
        // selected matches only.
        return SimpleListAdapter.create(Toto9DanView.this, Toto9DanView.this, filter);
    }

    @Override
    protected Integer getDanThreshold() {
        return 9;
    }
}
