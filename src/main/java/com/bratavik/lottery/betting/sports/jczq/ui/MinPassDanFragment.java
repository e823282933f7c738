/*
 * Builds and binds the per-match option cell for a multi-pass betting list. The cell has a wide
 * option view that opens the option dialog and, beside it, a fixed-width dan view that forwards
 * taps to onOptionViewClick. createOptionContainerView stores both views in a DanOptionTag on the
 * container. bindOptionsContainer reads that tag back on every bind, so a recycled container is
 * rebound without being rebuilt.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.confirm.BaseBettingConfirmFragment;
import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Func2;

/**
 * 竞彩足球最少过关投注页面。
 */
public class MinPassDanFragment extends JczqMixBettingFragment {

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.MinPass;
    }

    @Override
    protected View createOptionContainerView() {
        LinearLayout container = new LinearLayout(getActivity());
        container.setOrientation(LinearLayout.HORIZONTAL);

        final SportsBettingOptionView optionView = OptionViewFactory.createOptionView(getActivity(), new Action1<View>() {

            @Override
            public void call(View view) {
                // No play-type array is passed here, unlike PlayTypeFragment's onPlayTypeClick,
                // which passes its single play type.
                showOptionDialog(view, null);
            }
        });

        // Zero width with weight 1 lets the option view take whatever width the fixed-width dan
        // view leaves.
        container.addView(optionView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // 胆
        final SportsBettingOptionView danView = OptionViewFactory.createDanOptionView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                onOptionViewClick(view);
            }
        });

        LinearLayout.LayoutParams danParams = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(BettingSportsResources.JjDimens.betting_sports_option_dan_width),
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The negative left margin of one stroke width makes the dan view overlap the option
        // view's right edge, so their outlines share one line.
        danParams.setMargins(-BaseBettingConfirmFragment.optionStrokeWidth, 0, 0, 0);

        container.addView(danView, danParams);
        // bindOptionsContainer casts this tag back, so a container for this page must always carry
        // a DanOptionTag.
        container.setTag(new OptionViewFactory.DanOptionTag(optionView, danView));

        return container;
    }

    @Override
    protected void bindOptionsContainer(View view, SportsBettingSalesDataItem item, int position) {
        final OptionViewFactory.DanOptionTag tag = (OptionViewFactory.DanOptionTag) view.getTag();

        // The dan view summarises the match's selections across every JczqPlayType value. Labels
        // come from the current betting category as getOptionName(playTypeId, option).
        OptionViewFactory.bindMixOption(getActivity(), tag.getDanView(), selection, getLotteryType(), JczqPlayType.values(),
                item.getMatchId(), new Func2<Integer, Integer, String>() {
                    @Override
                    public String call(Integer playType, Integer option) {
                        return getBettingCategory().getOptionName(playType, option);
                    }
                }, null);
        // The wide option view is bound last, through the inherited bindOptionView.
        bindOptionView(tag.getOptionView(), item, position);
    }

    @Override
    protected boolean isSingleBetting() {
        // Marks the page as multi-pass, unlike SingleFragment, which returns true.
        return false;
    }
}
