/*
 * One page of account records that adds two things to the paging data held by `PagedResults`: the
 * query filters to retain and a `Statistics` summary. The caller builds everything in the
 * constructor, and nothing changes afterwards.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.models.QueryFilterRetain;

public class AccountRecords extends PagedResults<AccountRecordsItem> {
    private final Statistics statistics;
    private final ItemList<QueryFilterRetain> retains;

    public AccountRecords(ItemList<AccountRecordsItem> list, boolean hasMore, ItemList<QueryFilterRetain> retains, Statistics statistics) {
        super(list, hasMore);
        this.retains = retains;
        this.statistics = statistics;
    }

    public ItemList<QueryFilterRetain> getRetains() {
        return retains;
    }

    public Statistics getStatistics() {
        return statistics;
    }

    /**
     * Holds spending and income totals only as preformatted text. No amounts are computed or
     * parsed here.
     */
    public static class Statistics {
        private final String spendingAmountText;
        private final String incomeAmountText;

        public Statistics(String spendingAmountText, String incomeAmountText) {
            this.spendingAmountText = spendingAmountText;
            this.incomeAmountText = incomeAmountText;
        }

        public String getIncomeAmountText() {
            return incomeAmountText;
        }

        public String getSpendingAmountText() {
            return spendingAmountText;
        }
    }
}
