/*
 * Immutable holder for football analysis: the match info handed to BaseAnalysisData, match events,
 * technical statistics and players, each set once in the constructor.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

public class FootballAnalysisMatchData extends BaseAnalysisData {
    private final ItemList<MatchEventInfo> matchEvent;
    private final ItemList<MatchTechnicalStatistics> technicalStatistics;

    private final MatchPlayer players;

    public FootballAnalysisMatchData(AnalysisMatchInfo matchInfo, ItemList<MatchEventInfo> matchEvent, ItemList<MatchTechnicalStatistics> technicalStatistics,
                               MatchPlayer players) {
        // Only the football-specific lists and players are kept here.
        super(matchInfo);
        this.matchEvent = matchEvent;
        this.technicalStatistics = technicalStatistics;
        this.players = players;
    }

    public ItemList<MatchEventInfo> getMatchEvent() {
        return matchEvent;
    }

    public MatchPlayer getPlayers() {
        return players;
    }

    public ItemList<MatchTechnicalStatistics> getTechnicalStatistics() {
        return technicalStatistics;
    }
}
