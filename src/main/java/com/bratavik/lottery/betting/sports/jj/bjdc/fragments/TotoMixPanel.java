/*
 * Provides a Toto popup page whose anchor is a single goals-style option row. getListAnchorView
 * builds that row and tags it with its OptionRowViews, and bindOption reads the tag to fill in
 * odds for each item. Option clicks are routed to checkSelectionLimit, and the confirmation class
 * depends on the app edition.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.mix.option.TotoMixOptionList;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionViewHelper;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionViewHelper.OptionRowViews;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.AppRuntime;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class TotoMixPanel extends BjdcOptionPopupFragment {
    public static TotoMixPanel create() {
        return new TotoMixPanel();
    }

    /**
     * Works only on views from getListAnchorView, because it casts the tag to OptionRowViews. Odds
     * are bound using getLotteryType.
     */
    @Override
    protected void bindOption(View optionsView, SportsBettingSalesDataItem item, int danStatus) {
        OptionRowViews rowViews = (OptionRowViews) optionsView.getTag();
        BjdcOptionViewHelper.bindOptionRowOdds(getActivity(), selection, getLotteryType(), rowViews, item);
    }

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.Toto;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.Toto;
    }

    /**
     * Both arrays are read right after the helper returns. The receiver callback must have run by
     * then, otherwise the layout call below works on a null view.
     */
    @Override
    protected View getListAnchorView() {
        // filled by the row factory callback
        final View[] optionsView = new View[1];
        final OptionRowViews[] rowViews = new OptionRowViews[1];
        BjdcOptionViewHelper.createGoalsOptionRow(getActivity(), new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType playType, ISportsOption sportsOption) {
                return createOption(playType, sportsOption);
            }
        }, new Action1<View>() {
            @Override
            public void call(View v) {
                checkSelectionLimit(v);
            }
        }, new Action2<View, OptionRowViews>() {
            @Override
            public void call(View view, OptionRowViews views) {
                optionsView[0] = view;
                rowViews[0] = views;
            }
        });
        // The params are RelativeLayout ones, with full parent width and the shared optionHeight
        // as height.
        optionsView[0].setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, optionHeight));
        // The tag lets bindOption find the row parts again without rebuilding them.
        optionsView[0].setTag(rowViews[0]);
        return optionsView[0];
    }

    /**
     * The alternate edition confirms through TotoDanMixPanel, which adds the dan view beside the
     * row; other editions use TotoMixOptionList.
     */
    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        if (AppRuntime.isAlternateEdition()) {
            return TotoDanMixPanel.class;
        }
        return TotoMixOptionList.class;
    }
}
