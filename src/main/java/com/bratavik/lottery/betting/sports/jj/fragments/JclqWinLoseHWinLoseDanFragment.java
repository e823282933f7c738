/*
 * Basketball confirm-page layout that shows the win/lose and handicap win/lose options for one
 * match next to a dan toggle. createOptionContainerView builds a RelativeLayout with two stacked
 * option rows to the left of a dan view that spans both rows. It stores the two row holders and
 * the dan view in a PairOptionTag. bindOptionsContainer reads that tag to bind odds and selection
 * state for each match. Taps on options go to the inherited onOptionViewClick, and taps on the dan
 * view go to onMatchTagClick.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import com.bratavik.lottery.betting.sports.holder.BettingOptionViewHolder;
import com.bratavik.lottery.betting.sports.jj.R;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.optionviews.OptionViewHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

/**
 * 竞彩篮球胜负和让分胜负
 */
public class JclqWinLoseHWinLoseDanFragment extends AbstractMixBettingFragment {

    @Override
    protected boolean isSingleBetting() {
        return false;
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.WinLoseAndHWinLose;
    }

    @Override
    protected View createOptionContainerView() {
        final RelativeLayout viewContainer = new RelativeLayout(getActivity());
        final SportsBettingOptionView danView = OptionViewFactory.createDanView(getActivity(), new Action1<View>() {
            @Override
            public void call(View view) {
                JclqWinLoseHWinLoseDanFragment.this.onMatchTagClick(view);
            }
        });
        // The id lets both option rows be placed LEFT_OF the dan view.
        danView.setId(R.id.betting_sports_option_view_dan);

        // The dan view spans both rows, which overlap by one stroke. With optionHeight 40 and
        // optionStrokeWidth 1 it is 40 * 2 - 1 = 79 px tall, which matches the second row's
        // negative top margin.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
            getResources().getDimensionPixelSize(R.dimen.betting_sports_option_dan_width),
            optionHeight * 2 - optionStrokeWidth);
        // The negative left margin lays the dan view's border over the rows' right border, so the
        // border is not drawn twice.
        lp.setMargins(-optionStrokeWidth, 0, 0, 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        viewContainer.addView(danView, lp);

        // A final array lets the callbacks below hand back their holders, because anonymous
        // classes can only capture effectively final locals.
        final BettingOptionViewHolder[] viewHolders = new BettingOptionViewHolder[2];
        final Func2<ISportsPlayType, ISportsOption, MixOption> optionFactory = new Func2<ISportsPlayType, ISportsOption, MixOption>() {
            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption option) {
                return JclqWinLoseHWinLoseDanFragment.this.createOption(playType, option);
            }
        };
        final Action1<View> onSelectListener = new Action1<View>() {
            @Override
            public void call(View view) {
                JclqWinLoseHWinLoseDanFragment.this.onOptionViewClick(view);
            }
        };

        // The callback stores holder 0 and gives the row an id, so the handicap row can be placed
        // BELOW it.
        OptionViewHelper.initWinLoseOption(getActivity(), JclqPlayType.WinLose, optionFactory, null, onSelectListener, new Action2<View, BettingOptionViewHolder>() {
            @Override
            public void call(View view, BettingOptionViewHolder optionViewHolder) {
                viewHolders[0] = optionViewHolder;
                view.setId(R.id.betting_sports_jclq_options_win_lose_view);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, optionHeight);
                lp.addRule(RelativeLayout.LEFT_OF, R.id.betting_sports_option_view_dan);
                viewContainer.addView(view, lp);
            }
        });
        OptionViewHelper.initWinLoseOption(getActivity(), JclqPlayType.HWinLose, optionFactory, null, onSelectListener, new Action2<View, BettingOptionViewHolder>() {
            @Override
            public void call(View view, BettingOptionViewHolder optionViewHolder) {
                viewHolders[1] = optionViewHolder;
                view.setId(R.id.betting_sports_jclq_options_h_win_lose_view);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, optionHeight);
                // Pulling the second row up by one stroke width makes the two rows share a single
                // border line.
                lp.setMargins(0, -optionStrokeWidth, 0, 0);
                lp.addRule(RelativeLayout.LEFT_OF, R.id.betting_sports_option_view_dan);
                lp.addRule(RelativeLayout.BELOW, R.id.betting_sports_jclq_options_win_lose_view);
                viewContainer.addView(view, lp);
            }
        });
        // The tag is built straight after both init calls, so it relies on initWinLoseOption
        // running its callbacks before returning; otherwise these holders would be null. The
        // holder order must match bindOptionsContainer: the first is WinLose and the second is
        // HWinLose.
        viewContainer.setTag(new OptionViewHelper.PairOptionTag(viewHolders[0], viewHolders[1], danView));
        return viewContainer;
    }

    @Override
    protected void bindOptionsContainer(View convertView, SportsBettingSalesDataItem item, int groupPosition) {
        // Both rows bind against the same shared selection; the play type passed with each holder
        // picks which odds of the match are shown.
        OptionViewHelper.PairOptionTag tag = (OptionViewHelper.PairOptionTag) convertView.getTag();

        OptionViewHelper.bindOdds(getActivity(), selection, getLotteryType(), JclqPlayType.WinLose,
            tag.getFirstOption(), item, groupPosition);
        OptionViewHelper.bindOdds(getActivity(), selection, getLotteryType(), JclqPlayType.HWinLose,
            tag.getSecondOption(), item, groupPosition);

        // The dan view is bound last, through the inherited bindOptionView.
        bindOptionView(tag.getOptionView(), item, groupPosition);
    }
}
