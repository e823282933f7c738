/*
 * Goal4 match-results detail screen: ZcResultsFragment loads the issue's ZcResultsData and fills
 * the bonus and sales areas, while this subclass picks the Goal4 header, feeds the match list
 * straight through as list items, and makes and binds each row with the Goal4 helpers in
 * MatchViews.
 */
package com.bratavik.lottery.results.views;

import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.helpers.MatchViews;
import com.bratavik.lottery.results.models.ZcResultsData;

import java.util.List;

public class Goal4ResultsFragment extends ZcResultsFragment {

    public Goal4ResultsFragment() {
        super();
    }

    public static Goal4ResultsFragment create() {
        return new Goal4ResultsFragment();
    }

    @Override
    protected View createHeaderView() {
        return View.inflate(getActivity(), ResultsResources.Layout.results_gold4_header, null);
    }

    @Override
    protected List<ZcResultsData.Matchs> convertToItems(ZcResultsData zcResultsData) {
        // Returns the model's own list, so list rows map one-to-one, in order, onto getMatchs().
        return zcResultsData.getMatchs();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Goal4;
    }

    @Override
    public void bind(MatchViews.MatchViewHolder holder, ZcResultsData.Matchs item, int position) {
        MatchViews.bindGoal4(getActivity(), holder, item);

    }

    @Override
    public MatchViews.MatchViewHolder create(ViewGroup parent) {
        // parent is not used; the holder comes from MatchViews with the activity as context.
        return MatchViews.createGoal4(getActivity());
    }
}
