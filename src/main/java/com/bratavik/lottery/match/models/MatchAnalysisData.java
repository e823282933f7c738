/*
 * Bundles what an analysis screen shows for one match. The match info is passed up to
 * BaseAnalysisData. This class keeps home and guest pairs of scoreboards, recent results, future
 * matches and lay-off data, plus a leaderboard, a history result set and a recommendation. All
 * fields are final and are filled by the single constructor, which stores each reference as given
 * without null checks, so callers must check any part before use.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

public class MatchAnalysisData extends BaseAnalysisData {
    private final MatchBoardInfo homeScoreboard;
    private final MatchBoardInfo guestScoreboard;
    private final MatchBoardInfo leaderboard;
    private final MatchResultData historyMatch;
    private final MatchResultData homeMatch;
    private final MatchResultData guestMatch;
    private final ItemList<FutureMatchInfo> homeFutureMatch;
    private final ItemList<FutureMatchInfo> guestFutureMatch;
    private final Recommendation recommendation;
    private final LayOffData homeLayOff;
    private final LayOffData guestLayOff;

    /**
     * Arguments are grouped by kind: scoreboards, then results, then future matches, then
     * recommendation and lay-offs, with home before guest inside each group. Swapping two
     * arguments of the same type still compiles, so every call site must keep this order.
     */
    public MatchAnalysisData(AnalysisMatchInfo matchInfo,
                             MatchBoardInfo homeScoreboard, MatchBoardInfo guestScoreboard, MatchBoardInfo leaderboard,
                             MatchResultData historyMatch, MatchResultData homeMatch, MatchResultData guestMatch,
                             ItemList<FutureMatchInfo> homeFutureMatch, ItemList<FutureMatchInfo> guestFutureMatch,
                             Recommendation recommendation, LayOffData homeLayOff, LayOffData guestLayOff) {
        super(matchInfo);
        this.homeScoreboard = homeScoreboard;
        this.guestScoreboard = guestScoreboard;
        this.leaderboard = leaderboard;
        this.historyMatch = historyMatch;
        this.homeMatch = homeMatch;
        this.guestMatch = guestMatch;
        this.homeFutureMatch = homeFutureMatch;
        this.guestFutureMatch = guestFutureMatch;
        this.recommendation = recommendation;
        this.homeLayOff = homeLayOff;
        this.guestLayOff = guestLayOff;
    }

    public ItemList<FutureMatchInfo> getGuestFutureMatch() {
        return guestFutureMatch;
    }

    public LayOffData getGuestLayOff() {
        return guestLayOff;
    }

    public MatchResultData getGuestMatch() {
        return guestMatch;
    }

    public MatchBoardInfo getGuestScoreboard() {
        return guestScoreboard;
    }

    public MatchResultData getHistoryMatch() {
        return historyMatch;
    }

    public ItemList<FutureMatchInfo> getHomeFutureMatch() {
        return homeFutureMatch;
    }

    public LayOffData getHomeLayOff() {
        return homeLayOff;
    }

    public MatchResultData getHomeMatch() {
        return homeMatch;
    }

    public MatchBoardInfo getHomeScoreboard() {
        return homeScoreboard;
    }

    public MatchBoardInfo getLeaderboard() {
        return leaderboard;
    }

    public Recommendation getRecommendation() {
        return recommendation;
    }
}
