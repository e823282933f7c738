/*
 * Single-category betting fragment and the only one here that reports single betting. Its list
 * rows are made and bound through createListItemViewHolder and bindMatchViewHolder, not through an
 * option container, which it leaves empty.
 */
package com.bratavik.lottery.betting.sports.jj.fragments;

import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.betting.sports.confirm.BaseBettingConfirmFragment;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;

public class SingleBettingFragment extends AbstractMixBettingFragment {

    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JclqBettingCategory.Single;
    }

    @Override
    protected boolean isSingleBetting() {
        return true;
    }

    @Override
    public BaseBettingConfirmFragment.MatchViewHolder create(ViewGroup parent) {
        // Every row uses the shared match view holder, and no per-play-type layout is built here.
        return createListItemViewHolder();
    }

    @Override
    public void bind(BaseBettingConfirmFragment.MatchViewHolder holder, final SportsBettingSalesDataItem item, final int position) {
        // Binding is handed entirely to bindMatchViewHolder with the same item and position.
        bindMatchViewHolder(holder, item, position);
    }

    /**
     * Returns no container, and bindOptionsContainer does nothing. Rows here are built by create
     * and bind.
     */
    @Override
    protected View createOptionContainerView() {
        return null;
    }

    @Override
    protected void bindOptionsContainer(View view, SportsBettingSalesDataItem item, int position) {
    }
}
