/*
 * Updates a logged-in user's phone notification and phone-login settings through API code 21111.
 * Chained setters fill three boolean flags and one int. buildParams always sends all four, so a
 * flag never set goes out as false and phoneNumberLogin as 0.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机服务更新请求
 * 
 */
public class PhoneServiceRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 21111;
    private boolean         withdrawalNotice; // 提现成功短信提醒
    private boolean         wonNotice; // 中奖派奖短信提醒
    private boolean         stopChaseNotice; // 停止追号短信提醒
    /**
     * Kept as an int rather than a boolean, and passed through without any range check.
     */
    private int             phoneNumberLogin; // 用手机号登录

    private PhoneServiceRequest() {
        super(API_CODE);
    }

    public static PhoneServiceRequest create() {
        return new PhoneServiceRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>(4);
        params.put("withdrawalNotice", withdrawalNotice);
        params.put("wonNotice", wonNotice);
        // The key is sent as StopChaseNotice, starting with a capital S, unlike the other three
        // keys.
        params.put("StopChaseNotice", stopChaseNotice);
        params.put("phoneNumberLogin", phoneNumberLogin);
        return params;
    }

    /**
     * Sets the withdrawal notice flag despite the shorter method name.
     */
    public PhoneServiceRequest setDrawalNotice(boolean withdrawalNotice) {
        this.withdrawalNotice = withdrawalNotice;
        return this;
    }

    public PhoneServiceRequest setPhoneNumberLogin(int phoneNumberLogin) {
        this.phoneNumberLogin = phoneNumberLogin;
        return this;
    }

    public PhoneServiceRequest setStopChaseNotice(boolean stopChaseNotice) {
        this.stopChaseNotice = stopChaseNotice;
        return this;
    }

    public PhoneServiceRequest setWonNotice(boolean wonNotice) {
        this.wonNotice = wonNotice;
        return this;
    }
}
