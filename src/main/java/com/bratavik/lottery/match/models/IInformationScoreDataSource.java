package com.bratavik.lottery.match.models;

import java.util.List;

/**
 * What the information score screen reads from its list page: the match types to filter by, the
 * hot matches of the last answer, and the rows, which it redraws after applying live changes.
 */
public interface IInformationScoreDataSource {

    List<MatchTypeInfo> getMatchTypes();

    InformationScoreData.HotMatches getHotMatches();

    List<ScoreInfo> getList();

    void refreshList();
}
