/*
 * Describes a username-and-password login call. Params encrypts both values once, when it is
 * created; buildParams hands that object to doSend for JSON serialization; and a successful
 * response logs the user into UserSession.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;

public class LoginRequest extends LotteryRequest<UserInfo> {
    public static final int API_CODE = 20201;

    private Params _params;

    private LoginRequest() {
        super(API_CODE);
    }

    public static LoginRequest create() {
        return new LoginRequest();
    }

    @Override
    protected Object buildParams() {
        // Stays null until setParams is called; without it the call goes out with no body.
        return _params;
    }

    public LoginRequest setParams(Params params) {
        _params = params;
        return this;
    }

    @Override
    protected void setUserInfoOnSuccess(UserInfo body) {
        UserSession.getInstance().login(body);
    }

    public static class Params {
        final String userName;

        final String password;


        private Params(String userName, String password) {
            // A null input stays null and is not encrypted.
            this.userName = userName != null ? Secrecy.getInstance().asymmetricEncrypt(userName) : null;
            this.password = password != null ? Secrecy.getInstance().asymmetricEncrypt(password) : null;
        }

        public static Params create(String userName, String password) {
            return new Params(userName, password);
        }
    }
}
