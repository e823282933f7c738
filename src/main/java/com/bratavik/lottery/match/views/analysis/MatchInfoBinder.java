/*
 * An RxJava Action1 that carries the header views and a maximum width captured at construction. It
 * passes them, together with each emitted AnalysisMatchInfo, to the activity. It keeps no state
 * between calls, so every emission goes to bindMatchInfo with the same views.
 */
package com.bratavik.lottery.match.views.analysis;

import android.widget.TextView;

import com.bratavik.lottery.match.models.AnalysisMatchInfo;

import de.hdodenhof.circleimageview.CircleImageView;
import rx.functions.Action1;

/**
 * Shows each new match info in the analysis header through AnalysisActivity.bindMatchInfo.
 */
public class MatchInfoBinder implements Action1<AnalysisMatchInfo> {
    private final AnalysisActivity activity;
    private final CircleImageView homeTeamLogo;
    private final CircleImageView guestTeamLogo;
    private final TextView homeTeamView;
    /**
     * Passed through unchanged. It sits between homeTeamView and guestTeamView both in this
     * constructor and in bindMatchInfo, so argument positions must stay aligned in both places.
     */
    private final float maxWidth;
    private final TextView guestTeamView;
    private final TextView matchNameView;
    private final TextView homeScoreView;
    private final TextView stateTextView;
    private final TextView guestScoreView;
    private final TextView halfScoreView;

    public MatchInfoBinder(AnalysisActivity activity, CircleImageView homeTeamLogo, CircleImageView guestTeamLogo,
            TextView homeTeamView, float maxWidth, TextView guestTeamView, TextView matchNameView, TextView homeScoreView,
            TextView stateTextView, TextView guestScoreView, TextView halfScoreView) {
        this.activity = activity;
        this.homeTeamLogo = homeTeamLogo;
        this.guestTeamLogo = guestTeamLogo;
        this.homeTeamView = homeTeamView;
        this.maxWidth = maxWidth;
        this.guestTeamView = guestTeamView;
        this.matchNameView = matchNameView;
        this.homeScoreView = homeScoreView;
        this.stateTextView = stateTextView;
        this.guestScoreView = guestScoreView;
        this.halfScoreView = halfScoreView;
    }

    @Override
    public void call(AnalysisMatchInfo matchInfo) {
        // Arguments follow the constructor's order, with matchInfo appended last.
        activity.bindMatchInfo(homeTeamLogo, guestTeamLogo, homeTeamView, maxWidth, guestTeamView, matchNameView,
                homeScoreView, stateTextView, guestScoreView, halfScoreView, matchInfo);
    }
}
