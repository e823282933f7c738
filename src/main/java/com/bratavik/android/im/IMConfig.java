/*
 * Resolves the chat socket address through an eagerly created singleton. The address comes from
 * the server-provided basic configuration when one is set, and otherwise from the value held by
 * Secrecy.
 */
package com.bratavik.android.im;

import android.text.TextUtils;
import android.util.Log;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.BaseDataManager;

/**
 * 聊天中相关的配置信息。
 */
public class IMConfig {

    private static final IMConfig INSTANCE = new IMConfig();

    private static final String TAG = "test";

    public static IMConfig getInstance() {
        return INSTANCE;
    }

    private IMConfig() {

    }

    /**
     * 获取IM socket地址，优先使用基础配置中的地址
     */
    public String getSocketURI() {
        // Falls back to Secrecy when there is no basic data, when there is no app config, or when
        // the configured address is null or empty. The configured address is read once for the log
        // line and again for the return value.
        BasicData basicData = BaseDataManager.getInstance().getBasicData();
        if (basicData != null) {
            BasicData.AppConfig config = basicData.getAppConfig();
            if (config != null && !TextUtils.isEmpty(config.getChatWebScoketServerIP())) {
                Log.d(TAG,"IM socket url form baseConfig, url=" + config.getChatWebScoketServerIP());
                return config.getChatWebScoketServerIP();
            }
        }
        Log.d(TAG,"IM socket url form settled, url=" + Secrecy.getInstance().getSocketUrl());
        return Secrecy.getInstance().getSocketUrl();
    }
}
