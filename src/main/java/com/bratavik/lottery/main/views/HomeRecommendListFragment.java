/*
 * Adapts RecommendListFragment2 for the home screen with its own layout, a divider decoration and
 * a refresh that restarts the list. HomeFragment creates it through newInstance and calls refresh
 * when the filter changes.
 */
package com.bratavik.lottery.main.views;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.ui.decoration.ListDividerDecoration;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.main.MainResources;
import com.bratavik.lottery.recommend.views.RecommendListFragment2;

public class HomeRecommendListFragment extends RecommendListFragment2 {

    public static HomeRecommendListFragment newInstance(RecommendLotteryType recommendLotteryType, int type, Integer profitOrderBy, Boolean isBettingStation) {
        HomeRecommendListFragment fragment = new HomeRecommendListFragment();
        // The second createArguments argument is always null here.
        fragment.setArguments(createArguments(recommendLotteryType, null, type, profitOrderBy, isBettingStation));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MainResources.layout.main_fragment_home_recommend_list, container, false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        Drawable space = getResources().getDrawable(MainResources.drawable.core_list_separator_null);
        // core_list_separator_null is used as the spacing drawable, alongside the inherited item
        // divider and last divider.
        return new ListDividerDecoration(LinearLayoutManager.VERTICAL, wrapperAdapter, adapter, getItemDivider(), space, getLastDivider());
    }

    @Override
    protected void refresh() {
        // Notifies the event bus first, then drops every loaded item, then loads page one again,
        // so old and new pages never mix in the list.
        getEventBus().onNext(BooleanTextParams.of(true));
        this.clearAll();
        loadFirstPage();
    }
}
