/*
 * Holds old and new payment passwords plus a status, and turns them into the pay password
 * requests' parameter map. Each password is encrypted with the shared Secrecy instance as it is
 * set.
 */
package com.bratavik.lottery.member.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.models.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付密码参数类
 * 
 */
public class PayPasswordParams {

    private String newPassword;
    private String oldPassword;
    private UserInfo.PayPasswordStatus status;

    /**
     * 设置新密码
     */
    public void setNewPassword(String newPassword) {
        // Both null and empty input store null, so an empty new password is never encrypted.
        this.newPassword = TextUtils.isEmpty(newPassword) ? null : Secrecy.getInstance().asymmetricEncrypt(newPassword);
    }

    /**
     * 设置老密码
     */
    public void setOldPassword(String oldPassword) {
        // Only null is skipped here. An empty old password is still encrypted, unlike in
        // setNewPassword.
        this.oldPassword = oldPassword == null ? null : Secrecy.getInstance().asymmetricEncrypt(oldPassword);
    }

    /**
     * 设置密码支付状态
     * 
     * @see UserInfo.PayPasswordStatus
     */
    public void setStatus(UserInfo.PayPasswordStatus status) {
        this.status = status;
    }

    /**
     * 构造参数
     */
    public Object toMap() {
        final Map<String, Object> params = new HashMap<>(2);

        params.put("oldPassword", oldPassword);
        // The new password goes out under the key password, not newPassword.
        params.put("password", newPassword);
        params.put("status", status);

        return params;
    }
}
