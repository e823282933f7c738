/*
 * Forwards each AppBarLayout offset callback to AnalysisActivity, together with the four header
 * views captured at construction, so the activity can restyle them without holding them itself.
 * The listener keeps no state and passes the offset through unchanged.
 */
package com.bratavik.lottery.match.views.analysis;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.indicator.FixedIndicatorView;

/**
 * Hands every offset change of the analysis app bar to AnalysisActivity.updateHeaderState, which
 * switches the header between its expanded and collapsed look.
 */
public class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    private final AnalysisActivity activity;
    private final View headerView;
    private final FixedIndicatorView indicator;
    private final TextView titleView;
    private final TextView videoTextView;

    public AppBarStateChangeListener(AnalysisActivity activity, View headerView, FixedIndicatorView indicator,
            TextView titleView, TextView videoTextView) {
        this.activity = activity;
        this.headerView = headerView;
        this.indicator = indicator;
        this.titleView = titleView;
        this.videoTextView = videoTextView;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // AppBarLayout reports 0 when fully expanded and negative values down to minus its total
        // scroll range while collapsing; updateHeaderState receives that raw value.
        activity.updateHeaderState(headerView, indicator, titleView, videoTextView, appBarLayout, offset);
    }
}
