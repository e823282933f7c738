/*
 * Toto6 match-results detail screen: ZcResultsFragment loads and draws the bonus and sales areas,
 * and this subclass adds the Toto6 header, passes the model's match list through as list items and
 * builds and binds each row with the Toto6 helpers in MatchViews.
 */
package com.bratavik.lottery.results.views;

import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.helpers.MatchViews;
import com.bratavik.lottery.results.models.ZcResultsData;

import java.util.List;

public class Toto6ResultsFragment extends ZcResultsFragment {

    public Toto6ResultsFragment() {
        super();
    }

    public static Toto6ResultsFragment create() {
        return new Toto6ResultsFragment();
    }

    @Override
    protected View createHeaderView() {
        return View.inflate(getActivity(), ResultsResources.Layout.results_toto6_header, null);
    }

    @Override
    protected List<ZcResultsData.Matchs> convertToItems(ZcResultsData zcResultsData) {
        return zcResultsData.getMatchs();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Toto6;
    }

    @Override
    public void bind(MatchViews.MatchViewHolder holder, ZcResultsData.Matchs item, int position) {
        MatchViews.bindToto6(getActivity(), holder, item);

    }

    @Override
    public MatchViews.MatchViewHolder create(ViewGroup parent) {
        // parent is ignored; the holder is created from the activity by MatchViews.
        return MatchViews.createToto6(getActivity());
    }
}
