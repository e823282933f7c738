/*
 * Describes a login call whose parameters are an auth code and a user id. On a successful
 * response, the returned UserInfo becomes the logged-in user of UserSession.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class LoginByAlipayRequest extends LotteryRequest<UserInfo> {
    public static final int API_CODE = 20211;

    private String authCode;
    private String userId;

    private LoginByAlipayRequest() {
        super(API_CODE);
    }

    public static LoginByAlipayRequest create() {
        return new LoginByAlipayRequest();
    }

    @Override
    protected Object buildParams() {
        // Both values are encrypted each time the parameters are built, and asObservable builds
        // them on every subscription, so the setters must run before subscribing.
        Map<String,String> mapParms=new HashMap<>(2);
        mapParms.put("authCode",Secrecy.getInstance().asymmetricEncrypt(authCode));
        mapParms.put("userId",Secrecy.getInstance().asymmetricEncrypt(userId));
        return mapParms;
    }

    public LoginByAlipayRequest setAuthCode(String authCode){
        this.authCode=authCode;
        return this;
    }
    public LoginByAlipayRequest setUserId(String userId){
        this.userId=userId;
        return this;
    }
    @Override
    protected void setUserInfoOnSuccess(UserInfo body) {
        UserSession.getInstance().login(body);
    }
}
