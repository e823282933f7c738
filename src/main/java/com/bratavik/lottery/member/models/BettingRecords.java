/*
 * One page of betting records: the item list and `hasMore` flag are passed to `PagedResults`, and
 * a `Statistics` summary is attached. All values are fixed at construction.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;

public class BettingRecords extends PagedResults<BettingRecordsItem> {
    private final Statistics statistics;

    public BettingRecords(ItemList<BettingRecordsItem> list, boolean hasMore, Statistics statistics) {
        super(list, hasMore);
        this.statistics = statistics;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    /**
     * The betting amount, award amount and betting count are all held as preformatted text.
     * Nothing is summed or parsed, so the caller supplies the final display strings.
     */
    public static class Statistics {
        private final String bettingAmountText;
        private final String awardAmountText;
        private final String bettingCountText;

        public Statistics(String bettingAmountText, String awardAmountText, String bettingCountText) {
            this.bettingAmountText = bettingAmountText;
            this.awardAmountText = awardAmountText;
            this.bettingCountText = bettingCountText;
        }

        public String getAwardAmountText() {
            return awardAmountText;
        }

        public String getBettingAmountText() {
            return bettingAmountText;
        }

        public String getBettingCountText() {
            return bettingCountText;
        }
    }
}
