package com.bratavik.lottery.match.models;

import java.util.List;

/**
 * What the information score screen reads from its list page: the match types to filter by and
 * the hot matches of the last answer.
 */
public interface IInformationScoreDataSource {

    List<MatchTypeInfo> getMatchTypes();

    InformationScoreData.HotMatches getHotMatches();
}
