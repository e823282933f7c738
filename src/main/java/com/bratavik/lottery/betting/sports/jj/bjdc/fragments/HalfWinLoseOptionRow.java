/*
 * Builds and binds list rows for half win/lose play. Each row is a horizontal LinearLayout holding
 * the option row from bindRfOptionViews, which is weighted to fill the width, followed by a
 * fixed-width dan view. The dan view is stored in the row's BettingOptionViewHolder as its
 * highlight option, and the holder becomes the container's tag. bindOptionsContainer can therefore
 * bind both the option row and the dan view from that one tag. Unlike the popup page, option taps
 * go straight to onOptionViewClick and skip checkSelectionLimit.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.holder.BettingOptionViewHolder;
import com.bratavik.lottery.betting.sports.confirm.BaseBettingConfirmFragment;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionViewHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class HalfWinLoseOptionRow extends BjdcOptionListFragment {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.HWinLose;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.HWinLose;
    }

    @Override
    protected View createOptionContainerView() {
        final LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.HORIZONTAL);

        // filled in by the row-created callback below
        final BettingOptionViewHolder[] holder = new BettingOptionViewHolder[1];

        final Func2<ISportsPlayType, ISportsOption, Option> optionCreator = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType playType, ISportsOption option) {
                return createOption(playType, option);
            }
        };
        // Stores the holder and adds the option row with width 0 and weight 1.0. This lets the row
        // take the width left after the dan view.
        final Action2<View, BettingOptionViewHolder> optionCreated = new Action2<View, BettingOptionViewHolder>() {
            @Override
            public void call(View view, BettingOptionViewHolder rowHolder) {
                holder[0] = rowHolder;
                container.addView(view, new LinearLayout.LayoutParams(0, BaseBettingConfirmFragment.optionHeight, 1.0f));
            }
        };
        // Fills the same argument slot as the popup page's click listener. Here it routes taps to
        // onOptionViewClick.
        final Action1<View> referenceCreator = new Action1<View>() {
            @Override
            public void call(View referenceView) {
                onOptionViewClick(referenceView);
            }
        };
        // Must run before the dan view is added, so the option row sits to its left. holder[0] is
        // used right below, so this relies on the callback having run during the call.
        BjdcOptionViewHelper.bindRfOptionViews(getActivity(), getPlayType(), optionCreator, null, referenceCreator, optionCreated);

        final SportsBettingOptionView danView = OptionViewFactory.createDanView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                onOptionViewClick(view);
            }
        });
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(BettingSportsResources.JjDimens.betting_sports_option_dan_width),
                BaseBettingConfirmFragment.optionHeight
        );
        // overlap the border of the option on the left
        layoutParams.setMargins(-BaseBettingConfirmFragment.optionStrokeWidth, 0, 0, 0);
        container.addView(danView, layoutParams);
        // Attaching the dan view to the holder is how bindOptionsContainer later finds it through
        // getHighlightOption. Without this step the dan view would not be bound.
        holder[0].setHighlightOption(danView);
        container.setTag(holder[0]);
        return container;
    }

    @Override
    protected void bindOptionsContainer(View listItemView, SportsBettingSalesDataItem item, int position) {
        final BettingOptionViewHolder holder = (BettingOptionViewHolder) listItemView.getTag();
        // List rows bind with getLotteryType2(), unlike the popup page, which uses
        // getLotteryType().
        BjdcOptionViewHelper.bindRfRow(getActivity(), selection, getLotteryType2(), getPlayType(), holder, item, position);
        // Binds the dan view with the same item and position as the option row.
        bindOptionView(holder.getHighlightOption(), item, position);
    }
}
