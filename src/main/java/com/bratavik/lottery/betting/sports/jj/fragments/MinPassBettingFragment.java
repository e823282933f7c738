/*
 * Non-single betting fragment for the MinPass category. Each row's option area pairs a weighted
 * option view, which opens the option dialog with null play types, with a fixed-width dan view
 * whose click goes to onOptionViewClick. Binding reads the DanOptionTag back from the container.
 * It fills the dan view with bindMultiOption across every JclqPlayType value for the row's match,
 * naming options through the category, and then binds the option view itself.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.confirm.BaseBettingConfirmFragment;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Func2;

public class MinPassBettingFragment extends AbstractMixBettingFragment {

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.MinPass;
    }

    @Override
    protected boolean isSingleBetting() {
        return false;
    }

    @Override
    protected View createOptionContainerView() {
        final LinearLayout view = new LinearLayout(getActivity());
        view.setOrientation(LinearLayout.HORIZONTAL);

        SportsBettingOptionView optionView = OptionViewFactory.createOptionView(getActivity(),
                new Action1<View>() {
                    @Override
                    public void call(View view) {
                        // Passes null types, unlike the one-type arrays used by the play-type
                        // fragments; the dialog builder decides what that offers.
                        showOptionDialog(view, null);
                    }
                });

        view.addView(optionView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        SportsBettingOptionView danView = OptionViewFactory.createDanView(getActivity(),
                new Action1<View>() {
                    @Override
                    public void call(View view) {
                        onOptionViewClick(view);
                    }
                });
       // Fixed width from a dimension resource and full height; the negative left margin lets the
       // dan view's border overlap the option view's.
       final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
               getResources().getDimensionPixelSize(BettingSportsResources.JjDimens.betting_sports_option_dan_width), ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(-BaseBettingConfirmFragment.optionStrokeWidth, 0, 0, 0);
        view.addView(danView, layoutParams);

        // This is a DanOptionTag, not an OptionPairTag, and bindOptionsContainer casts to this
        // same type.
        view.setTag(new OptionViewFactory.DanOptionTag(optionView, danView));

        return view;
    }

    @Override
    protected void bindOptionsContainer(View view, SportsBettingSalesDataItem item, int position) {
        final OptionViewFactory.DanOptionTag tag = (OptionViewFactory.DanOptionTag)view.getTag();
        // All JclqPlayType values are passed, so the Func2 resolves each label by play type id and
        // option; the last argument is null here, while MixSingleFragment passes the HWinLose and
        // BigSmall ids in that place.
        OptionViewFactory.bindMultiOption(getActivity(), tag.getDanView(), selection, getLotteryType2(), JclqPlayType.values(), item.getMatchId(), new Func2<Integer, Integer, String>() {
            @Override
            public String call(Integer playType, Integer option) {
                return getBettingCategory().getOptionName(playType, option);
            }
        }, null);
        bindOptionView(tag.getOptionView(), item, position);
    }

}
