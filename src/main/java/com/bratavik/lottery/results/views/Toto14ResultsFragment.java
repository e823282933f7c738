/*
 * Toto14 match-results detail screen: ZcResultsFragment loads and draws the bonus and sales areas,
 * and this subclass adds the Toto14 header, uses the model's match list as the list items and
 * builds and binds each row with the Toto14 helpers in MatchViews.
 */
package com.bratavik.lottery.results.views;

import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.helpers.MatchViews;
import com.bratavik.lottery.results.models.ZcResultsData;

import java.util.List;

public class Toto14ResultsFragment extends ZcResultsFragment {

    private int index;

    public Toto14ResultsFragment() {
        super();
    }

    public static Toto14ResultsFragment create() {
        return new Toto14ResultsFragment();
    }


    @Override
    protected View createHeaderView() {
        return View.inflate(getActivity(), ResultsResources.Layout.results_toto14_header, null);
    }

    @Override
    protected List<ZcResultsData.Matchs> convertToItems(ZcResultsData zcResultsData) {
        // Rows are the model's match list as is, one row per match in the returned order.
        return zcResultsData.getMatchs();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Toto14;
    }

    @Override
    public void bind(MatchViews.MatchViewHolder holder, ZcResultsData.Matchs item, int position) {
        // position is not used; a row depends only on its match item.
        MatchViews.bindToto14(getActivity(), holder, item);

    }

    @Override
    public MatchViews.MatchViewHolder create(ViewGroup parent) {
        return MatchViews.createToto14(getActivity());
    }
}
