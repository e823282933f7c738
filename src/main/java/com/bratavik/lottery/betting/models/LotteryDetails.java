/*
 * Immutable value bundling a lottery's details: name, type, cost and state texts, plus nested
 * objects for scheme content, scheme info, win info, the BelnoLia part and a myJoin list. Every
 * field is set once in the constructor and only read through getters. The Integer and Boolean
 * fields may hold null, so getters such as `getWon` and `getCanJoin` give three possible results
 * and callers must check for null before unboxing.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ItemList;

public class LotteryDetails {

    private final String lotteryName;
    private final int lotteryType;
    /**
     * Boxed, so it may be null and unboxing it would throw.
     */
    private final Integer playType;
    private final boolean selfBuy;
    private final int cost;
    private final String stateText;
    private final String wonText;
    /**
     * Null is kept apart from false; compare with `Boolean.TRUE` rather than unboxing.
     */
    private final Boolean won;
    private final Boolean canJoin;
    private final LotteryDetailsBelnoLia belnoLia;
    private final LotteryDetailsSchemeContent schemeContent;
    private final LotteryDetailsSchemeInfo schemeInfo;
    private final LotteryDetailsWonInfo wonInfo;
    private final ItemList<LotteryDetailsMyJoin> myJoin;

    /**
     * Stores every argument as given with no checks; nested objects and the list are not copied.
     */
    public LotteryDetails(String lotteryName, int lotteryType, Integer playType, boolean selfBuy, int cost,
            String stateText, String wonText, Boolean won, Boolean canJoin,
            LotteryDetailsBelnoLia belnoLia, LotteryDetailsSchemeContent schemeContent,
            LotteryDetailsSchemeInfo schemeInfo, LotteryDetailsWonInfo wonInfo,
            ItemList<LotteryDetailsMyJoin> myJoin) {
        this.lotteryName = lotteryName;
        this.lotteryType = lotteryType;
        this.playType = playType;
        this.selfBuy = selfBuy;
        this.cost = cost;
        this.stateText = stateText;
        this.wonText = wonText;
        this.won = won;
        this.canJoin = canJoin;
        this.belnoLia = belnoLia;
        this.schemeContent = schemeContent;
        this.schemeInfo = schemeInfo;
        this.wonInfo = wonInfo;
        this.myJoin = myJoin;
    }

    public Boolean getCanJoin() {
        return canJoin;
    }

    public int getCost() {
        return cost;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public ItemList<LotteryDetailsMyJoin> getMyJoin() {
        return myJoin;
    }

    public Integer getPlayType() {
        return playType;
    }

    public LotteryDetailsSchemeContent getSchemeContent() {
        return schemeContent;
    }

    public LotteryDetailsSchemeInfo getSchemeInfo() {
        return schemeInfo;
    }

    public LotteryDetailsBelnoLia getBelnoLia() {
        return belnoLia;
    }

    public String getStateText() {
        return stateText;
    }

    public Boolean getWon() {
        return won;
    }

    public LotteryDetailsWonInfo getWonInfo() {
        return wonInfo;
    }

    public String getWonText() {
        return wonText;
    }

    public boolean isSelfBuy() {
        return selfBuy;
    }

}
