/*
 * Uses RecommendListFragment2 as it is and only changes the list divider, which it takes from the
 * core list separator drawable; newInstance builds its arguments with the parent's
 * buildArgumentsSimple.
 */
package com.bratavik.lottery.recommend.views;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.recommend.RecommendResources;

public class RecommendListFragment extends RecommendListFragment2 {

    public static RecommendListFragment newInstance(RecommendLotteryType lotteryType, Integer passNumber, int type, Integer userId, Integer matchId) {
        RecommendListFragment fragment = new RecommendListFragment();
        fragment.setArguments(buildArgumentsSimple(lotteryType, passNumber, type, userId, matchId));
        return fragment;
    }


    @Override
    protected Drawable getItemDivider() {
        return ContextCompat.getDrawable(getActivity(), RecommendResources.Drawable2.core_list_separator);
    }

}
