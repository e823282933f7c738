/*
 * Immutable value for one join record: its id and number, its time, cost and state as display
 * texts, and three Boolean flags. Every field is a reference type, so any getter may return null;
 * the constructor stores arguments without checks.
 */
package com.bratavik.lottery.betting.models;

public class LotteryDetailsMyJoin {

    private final Integer joinId;
    private final String joinNo;
    private final String joinTimeText;
    private final String costText;
    private final String stateText;
    /**
     * Null is kept apart from false here and in the two flags below; compare with `Boolean.TRUE`
     * rather than unboxing.
     */
    private final Boolean cancel;
    private final Boolean won;
    private final Boolean canCancel;

    public LotteryDetailsMyJoin(Integer joinId, String joinNo, String joinTimeText,
            String costText, String stateText, Boolean cancel, Boolean won, Boolean canCancel) {
        this.joinId = joinId;
        this.joinNo = joinNo;
        this.joinTimeText = joinTimeText;
        this.costText = costText;
        this.stateText = stateText;
        this.cancel = cancel;
        this.won = won;
        this.canCancel = canCancel;
    }

    public Boolean getCanCancel() {
        return canCancel;
    }

    public Boolean getCancel() {
        return cancel;
    }

    public String getCostText() {
        return costText;
    }

    public Integer getJoinId() {
        return joinId;
    }

    public String getJoinNo() {
        return joinNo;
    }

    public String getJoinTimeText() {
        return joinTimeText;
    }

    public String getStateText() {
        return stateText;
    }

    public Boolean getWon() {
        return won;
    }

}
