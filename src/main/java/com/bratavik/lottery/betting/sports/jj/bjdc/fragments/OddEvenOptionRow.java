/*
 * Builds and binds list rows for odd/even play. Each row has four option views, covering indices
 * 0–3 and weighted to fill the width, followed by a fixed-width dan view on the right. The option
 * views and the dan view are kept together in an OptionRowsTag. bindOptionsContainer then binds
 * the options through bindOptionList and the dan view through bindOptionView. Taps on either kind
 * of view go to onOptionViewClick.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.confirm.BaseBettingConfirmFragment;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionViewHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

public class OddEvenOptionRow extends BjdcOptionListFragment {

    @Override
    protected ISportsPlayType getPlayType() {
        return BjdcPlayType.OddEven;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return BjdcBettingCategory.OddEven;
    }

    @Override
    protected View createOptionContainerView() {
        final LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.HORIZONTAL);
        // Filled by the row callback with that row's option views.
        final List<SportsBettingOptionView> options = new ArrayList<>();

        final Func2<ISportsPlayType, ISportsOption, Option> optionCreator = new Func2<ISportsPlayType, ISportsOption, Option>() {
            @Override
            public Option call(ISportsPlayType playType, ISportsOption option) {
                return createOption(playType, option);
            }
        };

        // Fills the factory's click-listener slot. On list rows, taps go straight to
        // onOptionViewClick and skip checkSelectionLimit.
        final Action1<View> referenceCreator = new Action1<View>() {
            @Override
            public void call(View referenceView) {
                onOptionViewClick(referenceView);
            }
        };

        // The option row is added before the dan view, which keeps it on the left.
        OptionViewFactory.createOptionRow(getActivity(), getPlayType(), 0, 4, optionCreator, referenceCreator, new Action2<View, List<SportsBettingOptionView>>() {
            @Override
            public void call(View view, List<SportsBettingOptionView> sportsBettingOptionViews) {
                // Width 0 with weight 1 gives the option row whatever width is left after the dan
                // view's fixed width.
                container.addView(view, new LinearLayout.LayoutParams(0, BaseBettingConfirmFragment.optionHeight, 1));
                options.addAll(sportsBettingOptionViews);
            }
        });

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

        // Unlike the popup page's tag, this one carries a non-null dan view. getDanView returns it
        // at bind time.
        container.setTag(new OptionViewFactory.OptionRowsTag(options, danView));
        return container;
    }

    @Override
    protected void bindOptionsContainer(View listItemView, SportsBettingSalesDataItem item, int position) {
        final OptionViewFactory.OptionRowsTag listItemViewTag = (OptionViewFactory.OptionRowsTag) listItemView.getTag();
        // List rows bind with getLotteryType2().
        BjdcOptionViewHelper.bindOptionList(selection, getLotteryType2(), getPlayType(), listItemViewTag.getOptionViews(), item);
        // Binds the dan view with the same item and position as the options.
        bindOptionView(listItemViewTag.getDanView(), item, position);
    }
}
