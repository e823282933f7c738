/*
 * Immutable holder for football match data: the match info handed to BaseAnalysisData, match
 * events, technical statistics of the Info type and player data, each set once in the constructor.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * 足球资料
 */
public class FootballMatchInfo extends BaseAnalysisData {
    private final ItemList<MatchEventInfo> matchEvent;
    private final ItemList<MatchTechnicalStatisticsInfo> technicalStatistics;

    private final PlayerData players;

    public FootballMatchInfo(AnalysisMatchInfo matchInfo, ItemList<MatchEventInfo> matchEvent, ItemList<MatchTechnicalStatisticsInfo> technicalStatistics,
                             PlayerData players) {
        // Differs from FootballAnalysisMatchData only in its statistics and player types.
        super(matchInfo);
        this.matchEvent = matchEvent;
        this.technicalStatistics = technicalStatistics;
        this.players = players;
    }

    public ItemList<MatchEventInfo> getMatchEvent() {
        return matchEvent;
    }

    public PlayerData getPlayers() {
        return players;
    }

    public ItemList<MatchTechnicalStatisticsInfo> getTechnicalStatistics() {
        return technicalStatistics;
    }
}
