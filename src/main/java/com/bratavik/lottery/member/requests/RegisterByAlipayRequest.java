/*
 * Registers an account under API code 20121 with an optional user name and recommender id, and
 * logs the new user in when the call succeeds. The setters keep plain text. The user name is
 * encrypted with the shared Secrecy instance only when buildParams runs.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class RegisterByAlipayRequest extends LotteryRequest<UserInfo> {

    public static final int API_CODE = 20121;

    private String          recommenderId;
    private String          userName;

    private RegisterByAlipayRequest() {
        super(API_CODE);
    }

    public static RegisterByAlipayRequest create() {
        return new RegisterByAlipayRequest();
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<>();

        if (userName != null) {
            // Fields left null are omitted from the map rather than sent as null. Only the user
            // name is encrypted; the recommender id goes out as given.
            params.put("userName", Secrecy.getInstance().asymmetricEncrypt(userName));
        }
        if (recommenderId != null) {
            params.put("recommenderId", recommenderId);
        }

        return params;
    }

    /**
     * 设置推荐人Id
     */
    public RegisterByAlipayRequest setRecommenderId(String id) {
        recommenderId = id;

        return this;
    }

    /**
     * 设置用户名
     */
    public RegisterByAlipayRequest setUserName(String userName) {
        this.userName = userName;

        return this;
    }

    @Override
    protected void setUserInfoOnSuccess(UserInfo dataSnapshot) {
        // Passes the returned UserInfo straight to the session without a null check, so login
        // receives whatever the reply held.
        UserSession.getInstance().login(dataSnapshot);
    }
}
