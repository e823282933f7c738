/*
 * Login-marked password change request. The setters keep both passwords as plain strings, and
 * buildParams encrypts them with Secrecy's asymmetric encryption each time it builds the
 * parameters. The returned map therefore holds only the encrypted forms.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码请求
 */
public class ChangePasswordRequest extends VoidBodyLotteryRequest implements LoginRequirement {

    public static final int API_CODE = 0x5015;

    /**
     * 原密码
     */
    private String oldPassword;
    /**
     * 新密码
     */
    private String newPassword;

    private ChangePasswordRequest() {
        super(API_CODE);
    }

    public static ChangePasswordRequest create() {
        return new ChangePasswordRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();

        // The old password is optional and is left out of the map when null. The new password is
        // always encrypted and sent under "password", not "newPassword".
        if (oldPassword != null) {
            params.put("oldPassword", Secrecy.getInstance().asymmetricEncrypt(oldPassword));
        }
        params.put("password", Secrecy.getInstance().asymmetricEncrypt(newPassword));
        return params;
    }

    public ChangePasswordRequest setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

    public ChangePasswordRequest setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
        return this;
    }
}
