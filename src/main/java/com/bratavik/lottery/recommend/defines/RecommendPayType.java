package com.bratavik.lottery.recommend.defines;

/**
 * How a recommendation is paid for (the payType of 60501): with the account balance or with
 * diamonds.
 */
public enum RecommendPayType {
    /** 余额 */
    MONEY(1),
    /** 钻石 */
    DIAMOND(2);

    private final int payTypeId;

    RecommendPayType(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    public Integer getPayTypeId() {
        return payTypeId;
    }
}
