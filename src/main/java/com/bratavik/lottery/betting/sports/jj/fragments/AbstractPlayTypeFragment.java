/*
 * Base for fragments that bet on one play type. Each row's option area is a horizontal pair: an
 * option view that takes the remaining width and opens the option dialog limited to getPlayType(),
 * and a fixed-width dan view whose click goes to onOptionViewClick. createOptionContainerView
 * builds the pair and stores both views in an OptionPairTag on the container. bindOptionsContainer
 * reads that tag back, binds the dan view through OptionViewFactory.bindSingleOption and binds the
 * option view through bindOptionView. These bets are never single bets.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.confirm.BaseBettingConfirmFragment;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Func1;

public abstract class AbstractPlayTypeFragment extends AbstractMixBettingFragment {

    @Override
    protected View createOptionContainerView() {
        final LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.HORIZONTAL);

        SportsBettingOptionView optionView = OptionViewFactory.createOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                onSelectClick(view);
            }
        });

        // A width of 0 with weight 1 lets the option view fill whatever width the fixed-width dan
        // view leaves.
        view.addView(optionView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        SportsBettingOptionView danView = OptionViewFactory.createDanView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                onOptionViewClick(view);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources()
                .getDimensionPixelSize(BettingSportsResources.JjDimens.betting_sports_option_dan_width), ViewGroup.LayoutParams.MATCH_PARENT);
        // The negative left margin of one stroke width makes the two views share one border line
        // instead of drawing a doubled border.
        layoutParams.setMargins(-BaseBettingConfirmFragment.optionStrokeWidth, 0, 0, 0);
        view.addView(danView, layoutParams);

        // bindOptionsContainer casts this tag back to OptionPairTag, so the container must keep
        // it.
        view.setTag(new OptionViewFactory.OptionPairTag(optionView, danView));

        return view;
    }

    @Override
    protected void bindOptionsContainer(View view, SportsBettingSalesDataItem item, int position) {
        final OptionViewFactory.OptionPairTag tag = (OptionViewFactory.OptionPairTag)view.getTag();
        OptionViewFactory.bindSingleOption(getActivity(), tag.getDanView(), selection, getLotteryType2(),
                getPlayType(), item, new Func1<Integer, String>() {
                    @Override
                    public String call(Integer integer) {
                        // Option labels come from the betting category, keyed by this fragment's
                        // play type id and the integer option passed in.
                        return getBettingCategory().getOptionName(getPlayType().getId(), integer);
                    }
                });
        bindOptionView(tag.getOptionView(), item, position);
    }

    protected void onSelectClick(View view) {
        showOptionDialog(view, new ISportsPlayType[]{getPlayType()});
    }

    @Override
    protected boolean isSingleBetting() {
        return false;
    }
}
