/*
 * Registers an account by phone number under API code 20112, version 4, then logs the user in from
 * the reply. The setters only store plain values. buildParams encrypts the phone number, password
 * and user name with the shared Secrecy instance each time it runs. The verification code and
 * recommender id go out as given, and each field is sent only when non-null.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.member.models.RegisterInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机注册请求
 * 
 */
public class RegisterByPhoneRequest extends LotteryRequest<RegisterInfo> {

    public static final int API_CODE = 20112;

    private static final int               VERSION  = 4;

    private String                         _identifyingCode;

    private String                         _password;

    private String                         _phoneNumber;

    private String                         _userName;

    private String                         recommenderId;

    private RegisterByPhoneRequest() {
        super(API_CODE, VERSION);
    }

    public static RegisterByPhoneRequest create() {
        return new RegisterByPhoneRequest();
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>();
        // Encryption happens here rather than in the setters, so each call to buildParams encrypts
        // afresh from the stored plain text.
        if (_phoneNumber != null) {
            params.put("phoneNumber", Secrecy.getInstance().asymmetricEncrypt(_phoneNumber));
        }
        if (_password != null) {
            params.put("password", Secrecy.getInstance().asymmetricEncrypt(_password));
        }
        if (_identifyingCode != null) {
            // The field is named _identifyingCode but is sent under the key verificationCode,
            // unencrypted.
            params.put("verificationCode", _identifyingCode);
        }
        if (_userName != null) {
            params.put("userName", Secrecy.getInstance().asymmetricEncrypt(_userName));
        }
        if (recommenderId != null) {
            params.put("recommenderId", recommenderId);
        }
        return params;
    }

    /**
     * 设置验证码
     */
    public RegisterByPhoneRequest setIdentifyingCode(String code) {
        _identifyingCode = code;

        return this;
    }

    /**
     * 设置密码
     */
    public RegisterByPhoneRequest setPassword(String password) {
        _password = password;

        return this;
    }

    /**
     * 设置手机号
     */
    public RegisterByPhoneRequest setPhoneNumber(String phoneNumber) {
        _phoneNumber = phoneNumber;

        return this;
    }

    /**
     * 设置推荐人Id
     */
    public RegisterByPhoneRequest setRecommenderId(String id) {
        recommenderId = id;

        return this;
    }

    /**
     * 设置用户名
     */
    public RegisterByPhoneRequest setUserName(String userName) {
        _userName = userName;

        return this;
    }

    @Override
    protected void setUserInfoOnSuccess(RegisterInfo dataSnapshot) {
        // A null reply passes null to login. Otherwise the UserInfo nested in the RegisterInfo is
        // used, so the session never receives the wrapper itself.
        UserSession.getInstance().login(dataSnapshot != null ? dataSnapshot.getUserInfo() : null);
    }
}
