/*
 * Immutable row of a betting record list, set in the constructor and read through getters.
 */
package com.bratavik.lottery.member.models;

public class BettingRecordsItem {
    /**
     * The integer scheme id is the only field not stored as display text.
     */
    private final int schemeId;
    private final String dateText;
    private final String name;
    private final String moneyText;
    private final String stateText;

    public BettingRecordsItem(int schemeId, String dateText, String name, String moneyText, String stateText) {
        this.schemeId = schemeId;
        this.dateText = dateText;
        this.name = name;
        this.moneyText = moneyText;
        this.stateText = stateText;
    }

    public String getDateText() {
        return dateText;
    }

    public String getMoneyText() {
        return moneyText;
    }

    public String getName() {
        return name;
    }

    public int getSchemeId() {
        return schemeId;
    }

    public String getStateText() {
        return stateText;
    }
}
