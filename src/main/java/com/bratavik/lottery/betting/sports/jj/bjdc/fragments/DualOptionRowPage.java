/*
 * Builds and binds list rows in which one wide option view sits beside a fixed-width dan view.
 * createOptionContainerView lays the two out side by side and stores both in an OptionPairTag on
 * the container. bindOptionsContainer reads that tag back when a row is bound to a sales item.
 * Subclasses supply the play type and betting category, which drive both the binding and the
 * option-name lookup.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.confirm.BaseBettingConfirmFragment;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Func1;

public abstract class DualOptionRowPage extends BjdcOptionListFragment {

    @Override
    protected View createOptionContainerView() {
        final LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.HORIZONTAL);

        // Tapping the option view opens the option popup rather than toggling a selection. Taps on
        // the dan view go to onOptionViewClick instead.
        final SportsBettingOptionView optionView = OptionViewFactory.createOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                showOptionPopup(view);
            }
        });
        // A width of 0 with weight 1 makes the option view take all the width left over after the
        // dan view's fixed width.
        container.addView(optionView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        final SportsBettingOptionView danView = OptionViewFactory.createDanView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                onOptionViewClick(view);
            }
        });
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(BettingSportsResources.JjDimens.betting_sports_option_dan_width),
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // overlap the border of the option on the left
        layoutParams.setMargins(-BaseBettingConfirmFragment.optionStrokeWidth, 0, 0, 0);
        container.addView(danView, layoutParams);

        // The tag is the only link from a reused row to its two child views. bindOptionsContainer
        // casts getTag() to OptionPairTag, so any other tag type would throw ClassCastException
        // there.
        container.setTag(new OptionViewFactory.OptionPairTag(optionView, danView));
        return container;
    }

    @Override
    protected void bindOptionsContainer(View listItemView, SportsBettingSalesDataItem item, int position) {
        final OptionViewFactory.OptionPairTag listItemViewTag = (OptionViewFactory.OptionPairTag) listItemView.getTag();
        // Binds with getLotteryType2(). Each integer option key is turned into a label through the
        // current betting category and the play type's id.
        OptionViewFactory.bindSingleOption(getActivity(), listItemViewTag.getOptionView(), selection, getLotteryType2(), getPlayType(), item,
                new Func1<Integer,String>() {
                    @Override
                    public String call(Integer integer) {
                        return getBettingCategory().getOptionName(getPlayType().getId(),integer);
                    }
                });
        // The dan view is bound on its own through the inherited bindOptionView, with the same
        // item and position as the option view.
        bindOptionView(listItemViewTag.getDanOptionView(), item, position);
    }
}
