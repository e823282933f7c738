/*
 * Asks for a third-party payment link for a logged-in user under API code 20812 and expects a
 * RechargeLinkInfo in reply. The nested Params value carries pay type, amount, agreement number
 * and account. setParams stores it, and buildParams hands it over unchanged as the request body.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.member.models.RechargeLinkInfo;

import java.math.BigDecimal;

/**
 * 第三方支付Link获取请求
 * 
 */
public class PayLinkRequest extends LotteryRequest<RechargeLinkInfo> implements LoginRequirement {

    /**
     * Every field is final and set only in the constructor, so a Params instance cannot change
     * after it is built.
     */
    public static class Params {

        private final int        payType;
        private final BigDecimal money;
        private final String     agreeNo;
        private final String     account;

        public Params(int payType, BigDecimal money, String agreeNo, String account) {
            this.payType = payType;
            this.money = money;
            this.agreeNo = agreeNo;
            this.account = account;
        }

        /**
         * A factory equal to the constructor. It does no checks, so a null money, agreeNo or
         * account passes straight through into the body.
         */
        public static Params create(int payType, BigDecimal money, String agreeNo, String account) {
            return new Params(payType, money, agreeNo, account);
        }

        /** 用户支付账户 */
        public String getAccount() {
            return account;
        }

        /** 用户协议号 */
        public String getAgreeNo() {
            return agreeNo;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public int getPayType() {
            return payType;
        }
    }

    public static final int API_CODE = 20812;

    private Params          _params;

    private PayLinkRequest() {
        super(API_CODE);
    }

    public static PayLinkRequest create() {
        return new PayLinkRequest();
    }

    @Override
    protected Object buildParams() {
        // The Params object itself, not a map, becomes the body. It is null when setParams was
        // never called.
        return _params;
    }

    public PayLinkRequest setParams(Params params) {
        _params = params;
        return this;
    }
}
