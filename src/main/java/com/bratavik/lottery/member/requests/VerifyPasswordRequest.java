/*
 * Checks a password under API code 20514; the plain password set with setPassword is held in the
 * field and encrypted through Secrecy only when parameters are built. It implements
 * LoginRequirement.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证密码请求
 */
public class VerifyPasswordRequest extends VoidBodyLotteryRequest implements LoginRequirement {
    public static final int API_CODE =20514;

    private String password;

    private VerifyPasswordRequest() {
        super(API_CODE);
    }

    public static VerifyPasswordRequest create() {
        return new VerifyPasswordRequest();
    }

    @Override
    protected Object buildParams() {
        final Map<String, Object> params = new HashMap<String, Object>();
        // Encryption runs on every build, so the map carries only the encrypted value under the
        // password key.
        params.put("password", Secrecy.getInstance().asymmetricEncrypt(password));
        return params;
    }

    /**
     * 设置验证密码
     *
     * @param password 密码
     */
    public VerifyPasswordRequest setPassword(String password) {
        this.password = password;
        return this;
    }
}
