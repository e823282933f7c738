/*
 * Basketball betting list screen for the combined win/lose and handicap win/lose category.
 * getListAnchorView stacks the two option rows in a vertical LinearLayout and tags it with a
 * PairOptionTag holding their holders. bindOption reads that tag back to fill both rows with odds
 * and selection state for each match. Unlike the dan confirm layout, this tag carries no dan view,
 * and option taps go to checkSelectionLimit. getConfirmActivityClass picks the confirm page from
 * the runtime dan setting.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.betting.sports.holder.BettingOptionViewHolder;
import com.bratavik.lottery.betting.sports.jj.jclq.mix.base.WinLoseHWinLosePassFragment;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.optionviews.OptionViewHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;

import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func2;

/**
 * 竞彩篮球胜负和让分胜负
 */
public class JclqWinLoseHWinLoseFragment extends AbstractMixBettingFragment2 {

    public static JclqWinLoseHWinLoseFragment create() {
        return new JclqWinLoseHWinLoseFragment();
    }

    @Override
    protected void bindOption(View convertView, SportsBettingSalesDataItem item, int groupPosition) {
        // The cast assumes the PairOptionTag set in getListAnchorView.
        OptionViewHelper.PairOptionTag tag = (OptionViewHelper.PairOptionTag) convertView.getTag();

        // The first holder is WinLose and the second is HWinLose, following the order in which
        // getListAnchorView creates the rows.
        OptionViewHelper.bindOdds(getActivity(), selection, getLotteryType(), JclqPlayType.WinLose,
            tag.getFirstOption(), item, groupPosition);
        OptionViewHelper.bindOdds(getActivity(), selection, getLotteryType(), JclqPlayType.HWinLose,
            tag.getSecondOption(), item, groupPosition);
    }

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.WinLoseAndHWinLose;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // With dan betting on, confirmation goes to the JclqWinLoseHWinLoseDanFragment layout with
        // its dan column; otherwise it goes to WinLoseHWinLosePassFragment.
        if (AppRuntime.isDanBettingEnabled()) {
            return JclqWinLoseHWinLoseDanFragment.class;
        }
        return WinLoseHWinLosePassFragment.class;
    }

    @Override
    protected View getListAnchorView() {
        LinearLayout anchorView = new LinearLayout(getActivity());
        anchorView.setOrientation(LinearLayout.VERTICAL);
        // A final array lets the anonymous callbacks hand back the row holders.
        final BettingOptionViewHolder[] viewHolders = new BettingOptionViewHolder[2];
        final Func2<ISportsPlayType, ISportsOption, MixOption> optionFactory = new Func2<ISportsPlayType, ISportsOption, MixOption>() {
            @Override
            public MixOption call(ISportsPlayType playType, ISportsOption option) {
                return createOption(playType, option);
            }
        };
        final Action1<View> onSelectListener = new Action1<View>() {
            @Override
            public void call(View view) {
                // Option taps run the inherited selection limit check instead of a plain click
                // handler.
                JclqWinLoseHWinLoseFragment.this.checkSelectionLimit(view);
            }
        };

        OptionViewHelper.initWinLoseOption(getActivity(), JclqPlayType.WinLose, optionFactory, null, onSelectListener, new Action2<View, BettingOptionViewHolder>() {
            @Override
            public void call(View view, BettingOptionViewHolder optionViewHolder) {
                viewHolders[0] = optionViewHolder;
                anchorView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight));
            }
        });

        OptionViewHelper.initWinLoseOption(getActivity(), JclqPlayType.HWinLose, optionFactory, null, onSelectListener, new Action2<View, BettingOptionViewHolder>() {
            @Override
            public void call(View view, BettingOptionViewHolder optionViewHolder) {
                viewHolders[1] = optionViewHolder;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    optionHeight);
                // The negative top margin overlaps the two rows' borders by one stroke. With
                // optionHeight 40 and a stroke of 1, the pair takes 79 px instead of 80.
                lp.setMargins(0, -optionStrokeWidth, 0, 0);
                anchorView.addView(view, lp);
            }
        });
        // The tag is built after both init calls, so it relies on their callbacks having run by
        // then. The third slot is null because this layout has no dan view.
        anchorView.setTag(new OptionViewHelper.PairOptionTag(viewHolders[0], viewHolders[1], null));
        return anchorView;
    }

}
