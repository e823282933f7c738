/*
 * Sets up the single-match betting confirm list. Rows come straight from createListItemViewHolder
 * and bindMatchViewHolder, and no per-row option container is built or bound.
 */
package com.bratavik.lottery.betting.sports.jczq.ui;

import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.betting.sports.confirm.BaseBettingConfirmFragment;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;

/**
 * 竞彩足球单关投注页面。
 */
public class SingleFragment extends JczqMixBettingFragment {
    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Single;
    }

    @Override
    public BaseBettingConfirmFragment.MatchViewHolder create(ViewGroup parent) {
        // Builds the plain match holder; the parent argument is not used.
        return createListItemViewHolder();
    }

    @Override
    public void bind(BaseBettingConfirmFragment.MatchViewHolder viewHolder, SportsBettingSalesDataItem sportsBettingSalesDataItem, int position) {
        bindMatchViewHolder(viewHolder, sportsBettingSalesDataItem, position);
    }

    @Override
    protected View createOptionContainerView() {
        // This null pairs with the empty bindOptionsContainer below, so rows carry no option cell.
        return null;
    }

    @Override
    protected boolean isSingleBetting() {
        // Reports single betting, whereas MinPassDanFragment and PlayTypeFragment return false.
        return true;
    }

    @Override
    protected void bindOptionsContainer(View view, SportsBettingSalesDataItem item, int position) {

    }
}
