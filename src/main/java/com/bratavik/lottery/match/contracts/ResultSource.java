/*
 * Contract for a match-result source: home results, recent results and statistics each arrive as a
 * ValueHolder of ResultHolder, next to the sport's analysis config.
 */
package com.bratavik.lottery.match.contracts;

import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.match.models.MatchResultData;
import app.core.rx.ValueHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 赛事分析.
 */
public interface ResultSource {

    ValueHolder<ResultHolder> getHomeResults();

    ValueHolder<ResultHolder> getRecentResults();

    ValueHolder<ResultHolder> getStatistics();

    BasicData.MatchAnalysisSportConfig getSportConfig();

    /**
     * Pairs one MatchResultData with a map of string keys to integer counts; both can be replaced
     * through the setters.
     */
    class ResultHolder {

        /**
         * Starts as an empty HashMap, so getCounts returns a map unless setCounts is given null.
         */
        private Map<String, Integer> counts = new HashMap<>();

        private MatchResultData result;

        public ResultHolder(MatchResultData result) {
            this.result = result;
        }

        public Map<String, Integer> getCounts() {
            return counts;
        }

        public MatchResultData getResult() {
            return result;
        }

        public void setCounts(Map<String, Integer> counts) {
            this.counts = counts;
        }

        public void setResult(MatchResultData result) {
            this.result = result;
        }
    }
}
