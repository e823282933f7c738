/*
 * Toto9 match-results detail screen on ZcResultsFragment; it reports the Toto9 type for the
 * request but uses the Toto14 header layout and the Toto14 row helpers in MatchViews, so its rows
 * are drawn like Toto14 rows.
 */
package com.bratavik.lottery.results.views;

import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.helpers.MatchViews;
import com.bratavik.lottery.results.models.ZcResultsData;

import java.util.List;

public class Toto9ResultsFragment extends ZcResultsFragment {

    public Toto9ResultsFragment() {
        super();
    }

    public static Toto9ResultsFragment create() {
        return new Toto9ResultsFragment();
    }


    @Override
    protected View createHeaderView() {
        return View.inflate(getActivity(), ResultsResources.Layout.results_toto14_header, null);
    }

    @Override
    protected List<ZcResultsData.Matchs> convertToItems(ZcResultsData zcResultsData) {
        // The model's match list is used unchanged as the list items.
        return zcResultsData.getMatchs();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Toto9;
    }

    @Override
    public void bind(MatchViews.MatchViewHolder holder, ZcResultsData.Matchs item, int position) {
        // position is unused; rows are bound from the match item alone.
        MatchViews.bindToto14(getActivity(), holder, item);

    }

    @Override
    public MatchViews.MatchViewHolder create(ViewGroup parent) {
        return MatchViews.createToto14(getActivity());
    }
}
