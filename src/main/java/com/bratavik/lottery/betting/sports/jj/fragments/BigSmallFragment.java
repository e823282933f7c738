/*
 * Confirm screen for Jclq big/small as one play type with no mixed options.
 * createOptionContainerView builds one horizontal row per match: the option cells made by
 * OptionViewHelper.initWinLoseOption, each sharing the width equally, then a fixed-width dan view.
 * The row's tag is a SingleOptionTag holding the option holder and dan view, and
 * bindOptionsContainer reads that tag back to bind odds and dan state for each match, so both
 * methods must agree on the tag type.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.holder.BettingOptionViewHolder;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.optionviews.OptionViewHelper;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class BigSmallFragment extends AbstractJclqBettingFragment<Option, HasDanSelectionItem, HasDanSportsSelection> {

    @Override
    protected ISportsPlayType getPlayType() {
        return JclqPlayType.BigSmall;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.BigSmall;
    }

    @Override
    protected View createOptionContainerView() {

        LinearLayout containerView = new LinearLayout(getActivity());
        containerView.setOrientation(LinearLayout.HORIZONTAL);
        // A one-element array lets the anonymous callback hand its holder out; the tag set below
        // reads it after initWinLoseOption returns, so it relies on the callback having run by
        // then, and if it runs more than once only the last holder is kept.
        final BettingOptionViewHolder[] holders = new BettingOptionViewHolder[1];
        Func2<ISportsPlayType, ISportsOption, Option> createOption = new Func2<ISportsPlayType, ISportsOption, Option>() {

            @Override
            public Option call(ISportsPlayType playType, ISportsOption tag) {
                return createOption(playType, tag);
            }
        };

        Action1<View> optionViewClick = new Action1<View>() {

            @Override
            public void call(View optionView) {
                BigSmallFragment.this.onMatchTagClick(optionView);
            }
        };
        // No dan TextView is passed; the dan control here is the separate option view added after
        // the cells.
        OptionViewHelper.initWinLoseOption(getActivity(), JclqPlayType.BigSmall, createOption, null, optionViewClick, new Action2<View, BettingOptionViewHolder>() {

            @Override
            public void call(View view, BettingOptionViewHolder holder) {
                holders[0] = holder;
                // Width 0 with weight 1 makes each option cell take an equal share of the space
                // left after the fixed-width dan view.
                containerView.addView(view, new LinearLayout.LayoutParams(0, optionHeight, 1));
            }
        });

        SportsBettingOptionView optionView = OptionViewFactory.createDanOptionView(getActivity(), new Action1<View>() {

            @Override
            public void call(View optionView) {
                BigSmallFragment.this.onOptionViewClick(optionView);
            }
        });

        LinearLayout.LayoutParams layoutLp = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(BettingSportsResources.JjDimens.betting_sports_option_dan_width),
                optionHeight);
        // A negative left margin of one stroke width pulls the dan view over the last cell's
        // border, so the two borders overlap instead of drawing a double line.
        layoutLp.setMargins(-optionStrokeWidth, 0, 0, 0);
        containerView.addView(optionView, layoutLp);
        // bindOptionsContainer casts this tag back, so the row's tag must stay a SingleOptionTag.
        containerView.setTag(new OptionViewHelper.SingleOptionTag(holders[0], optionView));

        return containerView;
    }

    @Override
    protected Option createOption(ISportsPlayType playType, ISportsOption tag) {
        // The play type argument is ignored; the option depends only on the tag.
        return SportsHelper.createOption(tag);
    }

    @Override
    protected void bindOptionsContainer(View view, SportsBettingSalesDataItem dataItem, int position) {
        // The cast only holds for views made by createOptionContainerView; any other tag throws
        // ClassCastException.
        OptionViewHelper.SingleOptionTag tag = (OptionViewHelper.SingleOptionTag) view.getTag();
        OptionViewHelper.bindOdds(getActivity(),
                selection,
                getLotteryType(),
                JclqPlayType.BigSmall,
                tag.getOption(),
                dataItem,
                position);
        // Odds are bound to the option cell first, then the dan view is bound for the same match
        // and position.
        bindOptionView(tag.getOptionView(), dataItem, position);
    }

    @Override
    protected boolean isSingleBetting() {
        // Big/small is never single betting here, and getMixOptions below returns null because
        // this screen has no mixed options.
        return false;
    }

    @Override
    protected List<MixOption> getMixOptions(int position) {
        return null;
    }
}
