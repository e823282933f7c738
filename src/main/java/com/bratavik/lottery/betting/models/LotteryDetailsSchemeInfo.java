/*
 * Immutable value holding a scheme's details, almost all as ready-made strings: organizer, won
 * record, pass mode, unit cost, initiation time, join amount and commission. Only `organizerLevel`
 * is structured, as an ItemList of strings. Values are stored as passed and returned unchanged, so
 * any formatting happens before construction.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ItemList;

public class LotteryDetailsSchemeInfo {

    private final String organizer;
    /**
     * Kept by reference, not copied, and returned as the same object.
     */
    private final ItemList<String> organizerLevel;
    private final String wonRecord;
    private final String passModeText;
    /**
     * A string, not a number, so no arithmetic is done with it here.
     */
    private final String unitsCost;
    private final String initiateTimeText;
    private final String joinAmountText;
    private final String commissionText;

    public LotteryDetailsSchemeInfo(String organizer, ItemList<String> organizerLevel, String wonRecord,
            String passModeText, String unitsCost, String initiateTimeText, String joinAmountText,
            String commissionText) {
        this.organizer = organizer;
        this.organizerLevel = organizerLevel;
        this.wonRecord = wonRecord;
        this.passModeText = passModeText;
        this.unitsCost = unitsCost;
        this.initiateTimeText = initiateTimeText;
        this.joinAmountText = joinAmountText;
        this.commissionText = commissionText;
    }

    public String getCommissionText() {
        return commissionText;
    }

    public String getInitiateTimeText() {
        return initiateTimeText;
    }

    public String getJoinAmountText() {
        return joinAmountText;
    }

    public String getOrganizer() {
        return organizer;
    }

    public ItemList<String> getOrganizerLevel() {
        return organizerLevel;
    }

    public String getPassModeText() {
        return passModeText;
    }

    public String getUnitsCost() {
        return unitsCost;
    }

    public String getWonRecord() {
        return wonRecord;
    }

}
