/*
 * Builds, for the Toto play type and category, a horizontal option container that pairs a
 * goals-style option row with a dan toggle view, then binds odds and dan state into it.
 * createOptionContainerView assembles the views and stores both parts in the container's tag as an
 * OptionRowPair. bindOptionsContainer reads that tag back later, so it must only be given
 * containers made by createOptionContainerView. Option clicks go to onOptionViewClick and dan
 * clicks go to onMatchTagClick.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionViewHelper;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionViewHelper.OptionRowPair;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionViewHelper.OptionRowViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class TotoDanMixPanel extends BjdcOptionListFragment {

    @Override
    protected ISportsPlayType getPlayType() {
    	return BjdcPlayType.Toto;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Toto;
    }

    /**
     * The helper hands its results back through callbacks, so the row parts are captured in a
     * one-element array. The pair stored in the tag below holds a null row unless the helper runs
     * the receiver callback before it returns.
     */
    @Override
    protected View createOptionContainerView() {
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.HORIZONTAL);
        // filled by the row factory callback
        final OptionRowViews[] rowViews = new OptionRowViews[1];
        // The three callbacks build each Option, handle option clicks, and receive the finished
        // row view together with its parts.
        BjdcOptionViewHelper.createGoalsOptionRow(getActivity(), new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType playType, ISportsOption sportsOption) {
                return createOption(playType, sportsOption);
            }
        }, new Action1<View>() {
            @Override
            public void call(View v) {
                onOptionViewClick(v);
            }
        }, new Action2<View, OptionRowViews>() {
            @Override
            public void call(View optionsView, OptionRowViews views) {
                // A width of 0 with weight 1 lets the row take whatever width is left after the
                // fixed-width dan view is added.
                container.addView(optionsView, new LinearLayout.LayoutParams(0, optionHeight, 1));
                rowViews[0] = views;
            }
        });
        SportsBettingOptionView danView = OptionViewFactory.createDanOptionView(getActivity(),
                new Action1<View>() {
                    @Override
                    public void call(View v) {
                        onMatchTagClick(v);
                    }
                });
        LinearLayout.LayoutParams danLayoutParams = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(
                BettingSportsResources.JjDimens.betting_sports_option_dan_width), optionHeight);
        // The negative left margin pulls the dan view back by one stroke width, so its border
        // overlaps the row's last border instead of sitting next to it.
        danLayoutParams.setMargins(-optionStrokeWidth, 0, 0, 0);
        // The dan view is added after the row, so it sits at the right end of the container.
        container.addView(danView, danLayoutParams);
        container.setTag(new OptionRowPair(rowViews[0], danView));
        return container;
    }

    /**
     * Expects a view from createOptionContainerView, since any other tag fails the cast. Odds go
     * to the row parts using getLotteryType2, and the dan view is bound with the given danStatus.
     */
    @Override
    protected void bindOptionsContainer(View containerView, SportsBettingSalesDataItem item, int danStatus) {
        OptionRowPair rowPair = (OptionRowPair) containerView.getTag();
        BjdcOptionViewHelper.bindOptionRowOdds(getActivity(), selection, getLotteryType2(), rowPair.getRowViews(), item);
        bindOptionView(rowPair.getOptionView(), item, danStatus);
    }

}
