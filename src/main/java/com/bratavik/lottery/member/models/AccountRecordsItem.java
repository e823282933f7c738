/*
 * Immutable row of an account record list, built once through the constructor and read through
 * getters.
 */
package com.bratavik.lottery.member.models;

public class AccountRecordsItem {
    /**
     * Every value, amount and time included, is kept as ready-made display text. A `detailUrl` is
     * carried alongside so a row can lead to its own detail view.
     */
    private final String dateText;
    private final String typeText;
    private final String moneyText;
    private final String timeText;
    private final String stateText;
    private final String detailUrl;

    public AccountRecordsItem(String dateText, String typeText, String moneyText, String timeText, String stateText, String detailUrl) {
        this.dateText = dateText;
        this.typeText = typeText;
        this.moneyText = moneyText;
        this.timeText = timeText;
        this.stateText = stateText;
        this.detailUrl = detailUrl;
    }

    public String getDateText() {
        return dateText;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getMoneyText() {
        return moneyText;
    }

    public String getStateText() {
        return stateText;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getTypeText() {
        return typeText;
    }
}
