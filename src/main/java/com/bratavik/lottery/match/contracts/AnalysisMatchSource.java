/*
 * Contract for a match-analysis data source: it extends IntegerSourceProvider and exposes a
 * display limit, observable match info, the sport's analysis config and the sport type.
 */
package com.bratavik.lottery.match.contracts;

import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.match.models.AnalysisMatchInfo;
import com.bratavik.lottery.core.interfaces.IntegerSourceProvider;
import app.core.rx.ValueHolder;

/**
 * 赛事分析.
 */
public interface AnalysisMatchSource extends IntegerSourceProvider {

    int getDisplayLimit();

    ValueHolder<AnalysisMatchInfo> getMatchInfos();

    BasicData.MatchAnalysisSportConfig getSportConfig();

    SportType getSportType();
}
