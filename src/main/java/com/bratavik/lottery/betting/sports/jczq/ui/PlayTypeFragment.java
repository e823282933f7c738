/*
 * Abstract base for JCZQ pages where a match takes options of one play type only, given by the
 * subclass through getPlayType. Each row has a wide option view whose tap calls onPlayTypeClick
 * and a fixed-width dan view that forwards taps to onOptionViewClick. Both are kept in an
 * OptionPairTag on the container and read back in bindOptionsContainer on every bind.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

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

/**
 * 竞彩足球综合投注只选玩法的页面基类。
 */
public abstract class PlayTypeFragment extends JczqMixBettingFragment {
    @Override
    protected View createOptionContainerView() {
        LinearLayout optionContainer = new LinearLayout(getActivity());
        optionContainer.setOrientation(LinearLayout.HORIZONTAL);

        final SportsBettingOptionView optionView = OptionViewFactory.createOptionView(getActivity(), new Action1<View>() {

            @Override
            public void call(View view) {
                onPlayTypeClick(view);
            }
        });

        // Zero width with weight 1 lets the option view fill the space the dan view leaves.
        optionContainer.addView(optionView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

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
        // The negative left margin of one stroke width overlaps the dan view with the option
        // view's right border.
        danParams.setMargins(-BaseBettingConfirmFragment.optionStrokeWidth, 0, 0, 0);

        optionContainer.addView(danView, danParams);
        // bindOptionsContainer casts this tag back to OptionPairTag, so the tag type must match.
        optionContainer.setTag(new OptionViewFactory.OptionPairTag(optionView, danView));

        return optionContainer;
    }

    @Override
    protected void bindOptionsContainer(View view, SportsBettingSalesDataItem item, int position) {
        final OptionViewFactory.OptionPairTag tag = (OptionViewFactory.OptionPairTag) view.getTag();

        // The dan view is bound for the one play type only. For example, in ScoreFragment each
        // label is getOptionName(Score id, option).
        OptionViewFactory.bindSingleOption(getActivity(), tag.getDanView(), selection, getLotteryType(), getPlayType(),
                item, new Func1<Integer, String>() {
                    @Override
                    public String call(Integer option) {
                        return getBettingCategory().getOptionName(getPlayType().getId(), option);
                    }
                });

        // The wide option view is bound after the dan view, through the inherited bindOptionView.
        bindOptionView(tag.getOptionView(), item, position);
    }

    @Override
    protected boolean isSingleBetting() {
        return false;
    }

    /**
     * Limits the option dialog to the subclass's play type; a subclass can override this to change
     * what a tap opens.
     */
    protected void onPlayTypeClick(View view) {
        showOptionDialog(view, new ISportsPlayType[]{getPlayType()});
    }
}
