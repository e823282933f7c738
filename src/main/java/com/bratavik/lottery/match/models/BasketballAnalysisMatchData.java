/*
 * Immutable holder for basketball analysis: the match info passed to BaseAnalysisData plus score
 * statistics, technical statistics and player data, each set once in the constructor and read
 * through getters.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ItemList;

public class BasketballAnalysisMatchData extends BaseAnalysisData {
    private final ItemList<MatchScoreStatistics> scoreStatistics;
    private final ItemList<MatchTechnicalStatistics> technicalStatistics;

    private final MatchPlayerData playerData;

    public BasketballAnalysisMatchData(AnalysisMatchInfo matchInfo, ItemList<MatchScoreStatistics> scoreStatistics,
                                ItemList<MatchTechnicalStatistics> technicalStatistics, MatchPlayerData playerData) {
        // matchInfo goes to the BaseAnalysisData constructor; this class keeps only the
        // basketball-specific parts.
        super(matchInfo);
        this.scoreStatistics = scoreStatistics;
        this.technicalStatistics = technicalStatistics;
        this.playerData = playerData;
    }

    public MatchPlayerData getPlayerData() {
        return playerData;
    }

    public ItemList<MatchScoreStatistics> getScoreStatistics() {
        return scoreStatistics;
    }

    public ItemList<MatchTechnicalStatistics> getTechnicalStatistics() {
        return technicalStatistics;
    }
}
