/*
 * Login-marked withdrawal request. Setters collect the card ID, amount, passwords, real name,
 * verification code and a clean-out flag. buildParams builds a map that always holds the card ID
 * and real name, while every other field appears only when it is set. Passwords are kept as
 * plaintext in the fields and are encrypted with Secrecy's asymmetric encryption only while the
 * map is built.
 */
package com.bratavik.lottery.member.requests;

import android.text.TextUtils;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 立即提现
 */
public class DrawingRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 0x51a5;

    /**
     * 关联银行卡ID
     */
    private int bankcardId;
    /**
     * 提现金额
     */
    private String money;
    /**
     * 二次登录密码 ((使用SDK的Secrecy.asymmetricEncrypt加密)
     */
    private String loginPassword;
    /**
     * 支付密码
     */
    private String payPassword;
    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 验证码
     */
    private String verificationCode;
    /**
     * 是否清零
     */
    private Boolean isClean;

    private DrawingRequest() {
        super(API_CODE);
    }

    public static DrawingRequest create() {
        return new DrawingRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>(6);
        // bankcardId and realName are put without conditions, so an unset card ID is sent as 0 and
        // an unset name as null.
        params.put("bankcardId", bankcardId);
        params.put("realName", realName);
        // TextUtils.isEmpty treats both null and "" as empty. An empty amount string is therefore
        // left out instead of being sent, and the same rule applies to the passwords and the
        // verification code below.
        if (!TextUtils.isEmpty(money)) {
            params.put("money", money);
        }
        if (!TextUtils.isEmpty(loginPassword)) {
            params.put("loginPassword", Secrecy.getInstance().asymmetricEncrypt(loginPassword));
        }
        if (!TextUtils.isEmpty(payPassword)) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(payPassword));
        }
        if (!TextUtils.isEmpty(verificationCode)) {
            params.put("verificationCode", verificationCode);
        }
        // The Boolean is checked for null before it is unboxed, which avoids a
        // NullPointerException. Only true is sent, so both false and null leave "isClean" out of
        // the map.
        if (isClean != null && isClean) {
            params.put("isClean", isClean);
        }
        return params;
    }

    public DrawingRequest setBankcardId(int bankcardId) {
        this.bankcardId = bankcardId;
        return this;
    }

    public DrawingRequest setClean(Boolean _clean) {
        isClean = _clean;
        return this;
    }

    public DrawingRequest setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
        return this;
    }

    public DrawingRequest setMoney(String money) {
        this.money = money;
        return this;
    }

    public DrawingRequest setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public DrawingRequest setRealName(String realName) {
        this.realName = realName;
        return this;
    }

    public DrawingRequest setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
        return this;
    }
}
