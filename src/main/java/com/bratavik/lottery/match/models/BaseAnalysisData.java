package com.bratavik.lottery.match.models;

/**
 * Base of the analysis tab models: each answer carries the match's header info with its tab data.
 */
public class BaseAnalysisData {
    private final AnalysisMatchInfo matchInfo;

    public BaseAnalysisData(AnalysisMatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    public AnalysisMatchInfo getMatchInfo() {
        return matchInfo;
    }
}
