/*
 * Immutable result-list row tagged with a lottery type and a row type, carrying a JcResultInfo, a
 * list of strings and a list of DigitItemInfo. Nothing in this class ties a type value to a
 * payload or checks which payloads are set.
 */
package com.bratavik.lottery.results.models;

import com.bratavik.android.core.classes.ItemList;

public class ResultListItem {

    private final JcResultInfo payload1;
    private final ItemList<String> payload2;
    private final ItemList<DigitItemInfo> payload3;
    private final String issueText;
    /**
     * Stored as a raw int, not as a LotteryType.
     */
    private final int lotteryType;
    private final int type;

    /**
     * A colour paired with the values drawn in it; DigitResultItem also uses this type for its
     * groups.
     */
    public static class DigitItemInfo {
        private final String color;
        private final String[] items;

        public DigitItemInfo(String color, String[] items) {
            this.color = color;
            // The array is kept by reference, so changes the caller makes to it later show through
            // getItems.
            this.items = items;
        }

        public String getColor() {
            return this.color;
        }

        public String[] getItems() {
            return this.items;
        }
    }

    public ResultListItem(int lotteryType, String issueText, int type, JcResultInfo payload1, ItemList<String> payload2, ItemList<DigitItemInfo> payload3) {
        this.lotteryType = lotteryType;
        this.issueText = issueText;
        this.type = type;
        this.payload1 = payload1;
        this.payload2 = payload2;
        this.payload3 = payload3;
    }

    public String getIssueText() {
        return this.issueText;
    }

    public int getLotteryType() {
        return this.lotteryType;
    }

    public JcResultInfo getPayload1() {
        return this.payload1;
    }

    public ItemList<String> getPayload2() {
        return this.payload2;
    }

    public ItemList<DigitItemInfo> getPayload3() {
        return this.payload3;
    }

    public int getType() {
        return this.type;
    }
}
