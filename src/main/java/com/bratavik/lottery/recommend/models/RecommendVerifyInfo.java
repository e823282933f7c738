package com.bratavik.lottery.recommend.models;

/**
 * Answer of 60401/60403: what viewing (or pinning) a recommendation costs, and how much must be
 * topped up first.
 */
public class RecommendVerifyInfo {
    private final Integer chargeMoney;
    private final Integer payMoney;

    public RecommendVerifyInfo(Integer chargeMoney, Integer payMoney) {
        this.chargeMoney = chargeMoney;
        this.payMoney = payMoney;
    }

    public Integer getChargeMoney() {
        return chargeMoney;
    }

    public Integer getPayMoney() {
        return payMoney;
    }
}
