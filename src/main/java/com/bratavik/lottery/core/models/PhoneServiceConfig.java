/*
 * Immutable set of three notification switches, for withdrawals, wins and stopped chases, plus a
 * phone-number login setting held as an int whose values this class does not interpret.
 */
package com.bratavik.lottery.core.models;

public class PhoneServiceConfig {

    /**
     * 是否开启提现通知.
     */
    private final boolean withdrawalNotice;

    /**
     * 是否开启中奖通知.
     */
    private final boolean wonNotice;

    /**
     * 是否开启追号停止通知.
     */
    private final boolean stopChaseNotice;

    /**
     * 手机号登录配置.
     */
    private final int phoneNumberLogin;

    /**
     * Arguments follow field order and are stored without checks.
     */
    public PhoneServiceConfig(boolean withdrawalNotice, boolean wonNotice, boolean stopChaseNotice,
            int phoneNumberLogin) {
        this.withdrawalNotice = withdrawalNotice;
        this.wonNotice = wonNotice;
        this.stopChaseNotice = stopChaseNotice;
        this.phoneNumberLogin = phoneNumberLogin;
    }

    /**
     * Returned as stored; callers decide what each value means.
     */
    public int getPhoneNumberLogin() {
        return phoneNumberLogin;
    }

    public boolean isStopChaseNotice() {
        return stopChaseNotice;
    }

    public boolean isWithdrawalNotice() {
        return withdrawalNotice;
    }

    public boolean isWonNotice() {
        return wonNotice;
    }
}
