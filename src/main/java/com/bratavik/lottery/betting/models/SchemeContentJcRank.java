/*
 * Holds the issue name and the picked entries of a champion or ranking scheme. Three flags tell
 * the screen whether more entries, print details and a scheme score exist. No constructor or
 * setter assigns any field, so a key missing from the data leaves null or false.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ItemList;

/**
 * The content of a champion or ranking scheme. Read from the server JSON by field name.
 */
public class SchemeContentJcRank {
    private String issueName;
    private ItemList<JcRankContent> contents;
    private boolean hasMore;
    private boolean hasPrintDetails;
    private boolean hasSchemeScore;

    public String getIssueName() {
        return issueName;
    }

    public ItemList<JcRankContent> getContents() {
        return contents;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public boolean isHasPrintDetails() {
        return hasPrintDetails;
    }

    public boolean isHasSchemeScore() {
        return hasSchemeScore;
    }

    /**
     * One picked team with its cost.
     */
    public static class JcRankContent {
        /**
         * As in the outer class, nothing here assigns the fields, so absent values stay null or
         * false.
         */
        private String content;
        private String costText;
        private boolean hasResults;
        private boolean won;

        public String getContent() {
            return content;
        }

        public String getCostText() {
            return costText;
        }

        public boolean isHasResults() {
            return hasResults;
        }

        public boolean isWon() {
            return won;
        }
    }
}
