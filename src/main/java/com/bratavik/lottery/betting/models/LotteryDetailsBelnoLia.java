/*
 * Immutable value holding a surplus count, guarantee text, end-of-sale time, and a join password
 * with a flag telling whether one exists.
 */
package com.bratavik.lottery.betting.models;

import java.util.Date;

public class LotteryDetailsBelnoLia {

    private final int surplus;
    private final String guaranteeText;
    /**
     * `java.util.Date` is mutable and is returned as stored, so a caller that changes it changes
     * this object's value.
     */
    private final Date endSaleTime;
    private final boolean hasJoinPwd;
    private final String joinPwd;

    public LotteryDetailsBelnoLia(int surplus, String guaranteeText, Date endSaleTime, boolean hasJoinPwd, String joinPwd) {
        this.surplus = surplus;
        this.guaranteeText = guaranteeText;
        this.endSaleTime = endSaleTime;
        this.hasJoinPwd = hasJoinPwd;
        this.joinPwd = joinPwd;
    }

    public Date getEndSaleTime() {
        return endSaleTime;
    }

    public String getGuaranteeText() {
        return guaranteeText;
    }

    public String getJoinPwd() {
        return joinPwd;
    }

    public int getSurplus() {
        return surplus;
    }

    public boolean isHasJoinPwd() {
        return hasJoinPwd;
    }

}
