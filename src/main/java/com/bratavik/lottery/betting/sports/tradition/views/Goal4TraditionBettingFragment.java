/*
 * Goal4 betting page on top of BaseTraditionBettingFragment, with dan support turned off. Each
 * match row's options view has a home row and an away row of Goal4Option views, which are gathered
 * into a list stored as the container tag. bindOptions reads the tag and applies the current
 * selection, and confirmation goes to the Goal4ListBettingFragment class.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.models.TraditionSportsMatch;
import com.bratavik.lottery.betting.sports.tradition.dan.SportsOptionRowBuilder;
import com.bratavik.lottery.betting.sports.tradition.models.Goal4Option;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * 四场进球彩投注页。
 */
public class Goal4TraditionBettingFragment extends BaseTraditionBettingFragment {

    public static Goal4TraditionBettingFragment create() {
        return new Goal4TraditionBettingFragment();
    }

    @Override
    protected boolean supportsDan() {
        // 四场进球彩不支持
        return false;
    }

    @Override
    protected View createOptionsView() {
        final LinearLayout optionContainer = new LinearLayout(getActivity());
        optionContainer.setOrientation(LinearLayout.VERTICAL);
        final List<SportsBettingOptionView> options = new ArrayList<>();

        // Every option click runs bindSelection on the clicked view, which binds the whole current
        // selection to it.
        Action1<View> onBindSelection = new Action1<View>() {

            @Override
            public void call(View optionViewsContainer) {
                bindSelection(optionViewsContainer);
            }
        };

        // Both rows are built from every Goal4Option value, the home row with start argument 0 and
        // the away row with 4.
        SportsOptionRowBuilder.addGoal4OptionRow(getActivity(), "主", Goal4Option.values(), 0, onBindSelection, new Action2<View, List<SportsBettingOptionView>>() {

            @Override
            public void call(View homeRowContainer, List<SportsBettingOptionView> homeOptionViews) {
                optionContainer.addView(homeRowContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OptionViewFactory.ROW_HEIGHT));
                options.addAll(homeOptionViews);
            }
        });

        SportsOptionRowBuilder.addGoal4OptionRow(getActivity(), "客", Goal4Option.values(), 4, onBindSelection, new Action2<View, List<SportsBettingOptionView>>() {

            @Override
            public void call(View awayRowContainer, List<SportsBettingOptionView> awayOptionViews) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, OptionViewFactory.ROW_HEIGHT);
                // Shifting the away row up by one border width makes the two rows share a border
                // line instead of drawing two.
                lp.setMargins(0, -OptionViewFactory.BORDER_WIDTH, 0, 0);
                optionContainer.addView(awayRowContainer, lp);
                options.addAll(awayOptionViews);
            }
        });

        // The views are stored in home-then-away order as the container tag, and bindOptions
        // relies on reading them back from there.
        SportsOptionRowBuilder.OptionViews optionViews = new SportsOptionRowBuilder.OptionViews(options, null);
        optionContainer.setTag(optionViews);

        return optionContainer;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getBettingActivityClass() {
        // This class is given to the confirm activity as its page class, and the return type
        // requires it to derive from BettingConfirmFragment.
        return Goal4ListBettingFragment.class;
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Goal4;
    }

    @Override
    protected void bindOptions(View optionListContainer, TraditionSportsMatch option, int position) {
        // The cast works only for containers made by createOptionsView, because only those carry
        // this tag.
        SportsOptionRowBuilder.OptionViews optionsContainerTag = (SportsOptionRowBuilder.OptionViews) optionListContainer.getTag();
        SportsOptionRowBuilder.applyDanSelection(this.selection, optionsContainerTag.getOptionViews(), option);
    }
}
