/*
 * Registers an account with a user name and password under API code 20101, version 4, and logs the
 * new user in on success. The setters store plain text. buildParams encrypts the name and password
 * with the shared Secrecy instance and omits any field left null.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.member.models.RegisterInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户注册请求
 * 
 */
public class RegisterRequest extends LotteryRequest<RegisterInfo> {

    public static final int API_CODE = 20101;

    private static final int               VERSION  = 4;

    private String                         password;

    private String                         recommenderId;
    private String                         userName;

    private RegisterRequest() {
        super(API_CODE, VERSION);
    }

    public static RegisterRequest create() {
        return new RegisterRequest();
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>();

        // If userName is null the key is absent, not null. The same holds for password and
        // recommenderId below.
        if (userName != null) {
            params.put("userName", Secrecy.getInstance().asymmetricEncrypt(userName));
        }
        if (password != null) {
            params.put("password", Secrecy.getInstance().asymmetricEncrypt(password));
        }

        // The recommender id is sent as given, not encrypted like the name and password.
        if (recommenderId != null) {
            params.put("recommenderId", recommenderId);
        }

        return params;
    }

    /**
     * 设置密码
     */
    public RegisterRequest setPassword(String password) {
        this.password = password;

        return this;
    }

    /**
     * 设置推荐人Id
     */
    public RegisterRequest setRecommenderId(String id) {
        recommenderId = id;

        return this;
    }

    /**
     * 设置用户名
     */
    public RegisterRequest setUserName(String userName) {
        this.userName = userName;

        return this;
    }

    @Override
    protected void setUserInfoOnSuccess(RegisterInfo dataSnapshot) {
        // Unwraps the UserInfo from the RegisterInfo for the session. A null reply passes null to
        // login.
        UserSession.getInstance().login(dataSnapshot != null ? dataSnapshot.getUserInfo() : null);
    }
}
