/*
 * Builds the activation request, which sends app, system and device identity to the server, and
 * applies the activation result to session and runtime state. buildParams sends the stored device
 * id when one exists, otherwise the full device info, plus a login token when one is present. On
 * success, setUserInfoOnSuccess logs the user in or out from the returned user data.
 * onActivateSuccess records the online flag, the device id and the activation info.
 */
package com.bratavik.lottery.core.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.PersistManager;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.activation.ActivationState;
import com.bratavik.lottery.core.models.ActivateInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The activation request, which other requests depend on.
 *
 */
public class ActivateRequest extends LotteryRequest<ActivateInfo> {
    private static final int API_CODE = 10001;
    private static final int VERSION = 3;

    private ActivateRequest() {
        super(API_CODE, VERSION);
    }

    public static ActivateRequest create() {
        return new ActivateRequest();
    }

    /**
     * 处理激活请求成功返回后的业务逻辑.
     *
     * @param activateInfo 请求成功时的返回值
     */
    public static void onActivateSuccess(ActivateInfo activateInfo) {
        // A null reply leaves online state, device id and cached activation info unchanged.
        if (activateInfo == null) {
            return;
        }
        // 1. 设置接口在线状态
        AppRuntime.setOnline(activateInfo.isOnline());
        // 2. 保存设备号
        if (!TextUtils.isEmpty(activateInfo.getDeviceId())) {
            // Only a non-empty id overwrites the saved one, so a reply without an id keeps the
            // earlier device id.
            PersistManager.getInstance().getPersistData().setDeviceId(activateInfo.getDeviceId());
        }
        // 3. 缓存激活状态
        ActivationState.setActivateInfo(activateInfo);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("appInfo", AppRuntime.getAppInfo());
        params.put("systemInfo", AppRuntime.getSystemInfo());
        // A device with a saved id is identified by that id alone; only when no id is saved is the
        // full device info sent.
        if (!TextUtils.isEmpty(PersistManager.getInstance().getPersistData().getDeviceId())) {
            params.put("deviceId", PersistManager.getInstance().getPersistData().getDeviceId());
        } else {
            params.put("deviceInfo", AppRuntime.getDeviceInfo());
        }
        params.put("ignoreAppVersion",AppRuntime.isForcedFlag());
        params.put("baseDataStructureVersion", 11);
        // 已登录时带上登录令牌
        String loginToken2 = UserSession.getInstance().getLoginToken2();
        if (!TextUtils.isEmpty(loginToken2)) {
            params.put("loginToken", loginToken2);
        }
        return params;
    }

    @Override
    protected void setUserInfoOnSuccess(ActivateInfo activateInfo) {
        if (activateInfo != null && activateInfo.getUserData() != null) {
            UserSession.getInstance().login(activateInfo.getUserData());
        } else {
            UserSession.getInstance().logout(false);
        }
    }

    @Override
    protected boolean isNeedActivated() {
        // Returns false because this request performs the activation itself, so it cannot require
        // activation first.
        return false;
    }

    @Override
    protected boolean isActivateRequest() {
        return true;
    }
}
