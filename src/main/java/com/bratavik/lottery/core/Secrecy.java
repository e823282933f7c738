/*
 * Single access point for endpoint URLs, manifest-configured app keys, and the native signing and
 * encryption routines from the secrecy library. The singleton loads that library before
 * constructing itself, so the native methods are bound before any caller can reach them. The API
 * base URL is chosen from a persisted debug URL, a runtime base URL and a manifest value. Most
 * other getters read a manifest meta-data entry whose key name is held in a string resource.
 */
package com.bratavik.lottery.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.AppConfig;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.MetaDataUtil;
import com.bratavik.android.core.utils.ResUtil;
import com.bratavik.lottery.core.models.DebugUrl;
import com.google.gson.reflect.TypeToken;

import app.core.json.JsonHelper;

import java.lang.reflect.Type;

public final class Secrecy {

    private native String getSocketUrlRelease();
    private native String getSocketUrlDebug();
    public native String sign(byte[] s);
    public native String asymmetricEncrypt(String plainText);

    private static final Object instanceLock = new Object();
    private static volatile Secrecy instance;

    private static final String PREFS_NAME = "SECRECY";
    private static final String KEY_DEBUG_URL = "KEY_DEBUG_URL";

    public static Secrecy getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (instanceLock) {
            if (instance != null) {
                return instance;
            }
            // Runs under the lock and only for the first instance, so the library is loaded once.
            System.loadLibrary("secrecy");
            instance = new Secrecy();
        }

        return instance;
    }

    private final SharedPreferences prefs;
    private String baseUrl;
    private String debugUrl;

    private Secrecy() {
        prefs = AppConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A debug URL saved by setDebugUrl survives restarts.
        debugUrl = prefs.getString(KEY_DEBUG_URL, null);
    }

    public void setDebugUrl(final String debugUrl) {
        this.debugUrl = debugUrl;
        prefs.edit().putString(KEY_DEBUG_URL, this.debugUrl).apply();
    }

    public void setBaseUrl(String baseUrl) {
        // Adds a trailing slash so paths can be appended directly; for example, "api" becomes
        // "api/". Null and empty values are stored unchanged.
        if (!TextUtils.isEmpty(baseUrl) && !baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        this.baseUrl = baseUrl;
    }

    public String getNameUrl() {
        return MetaDataUtil.getString(AppConfig.getContext(), AppConfig.getContext().getString(R.string.core_meta_data_name_url));
    }

    public String getHmsAppId() {
        return MetaDataUtil.getString(AppConfig.getContext(), "com.huawei.hms.client.appid");
    }

    private static final String DEBUG_URL_ASSET = "DebugUrl.json";

    public String getDefaultAspxUrl() {
        // Appends the page name directly, so it relies on the base URL ending in a slash. Only
        // setBaseUrl adds one, while the debug and manifest URLs are used as stored.
        return String.format("%sDefault.aspx", getApiBaseUrl());
    }

    public String getMainUrl() {
        return MetaDataUtil.getString(AppConfig.getContext(), AppConfig.getContext().getString(R.string.core_meta_data_name_main_url));
    }

    public String getMiPushId() {
        return MetaDataUtil.getString(AppConfig.getContext(), AppConfig.getContext().getString(R.string.core_meta_data_name_mi_push_id));
    }

    public String getMiPushKey() {
        return MetaDataUtil.getString(AppConfig.getContext(), AppConfig.getContext().getString(R.string.core_meta_data_name_mi_push_key));
    }

    public String getQqKey() {
        return MetaDataUtil.getString(AppConfig.getContext(), AppConfig.getContext().getString(R.string.core_meta_data_qq_key));
    }

    public String getQqSecret() {
        return MetaDataUtil.getString(AppConfig.getContext(), AppConfig.getContext().getString(R.string.core_meta_data_qq_secret));
    }

    public String getSocketUrl() {
        // The socket URL comes from native code, with the debug or release variant chosen by the
        // build flag.
        if(AppRuntime.isDebuggable()) {
            return getSocketUrlDebug();
        }
        return getSocketUrlRelease();
    }

    public String getUmengAppKey() {
        return MetaDataUtil.getString(AppConfig.getContext(), AppConfig.getContext().getString(R.string.core_meta_data_name_umeng_app_key));
    }
    public String getApiBaseUrl(){
        // Priority is a non-empty debug URL, only in debuggable builds, then a non-empty base URL,
        // then the manifest name URL. A release build therefore ignores any saved debug URL.
        if (AppRuntime.isDebuggable() && !TextUtils.isEmpty(debugUrl)) {
            return debugUrl;
        }
        if (!TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        return getNameUrl();
    }

    public String getWeixinKey() {
        return MetaDataUtil.getString(AppConfig.getContext(), AppConfig.getContext().getString(R.string.core_meta_data_weixin_key));
    }

    public String getWeixinSecret() {
        return MetaDataUtil.getString(AppConfig.getContext(), AppConfig.getContext().getString(R.string.core_meta_data_weixin_secret));
    }

    public Integer getXingePushAccessId() {
        // Read through MetaDataUtil.getResId rather than getString, and returned as an Integer.
        return MetaDataUtil.getResId(AppConfig.getContext(), AppConfig.getContext().getString(R.string.core_meta_data_xinge_push_access_id));
    }

    public String getXingePushAccessKey() {
        return MetaDataUtil.getString(AppConfig.getContext(), AppConfig.getContext().getString(R.string.core_meta_data_xinge_push_access_key));
    }

    /**
     * Parses the bundled asset into a list. An empty asset or any read or parse failure gives
     * null, and the exception is printed.
     */
    public ItemList<DebugUrl> getDebugUrls() {
        try {
            String json = ResUtil.getAssetsText(AppConfig.getContext(),DEBUG_URL_ASSET);
            if (TextUtils.isEmpty(json)) {
                return null;
            } else {
                Type t = new TypeToken<ItemList<DebugUrl>>() {}.getType();
                return JsonHelper.fromJson(json, t);
            }
        } catch (Exception e){
           e.printStackTrace();
        }
        return null;
    }
    public boolean verifySign(String sign, String content){
        // getBytes uses the platform default charset, so the signer must encode the content the
        // same way.
        byte[] contentBuffer=content.getBytes();
        // True only when sign is non-null and equals the native signature of the content bytes.
        return !(sign == null || !sign.equals(sign(contentBuffer)));
    }

    public String getBaiduPushKey() {
        return MetaDataUtil.getString(AppConfig.getContext(), AppConfig.getContext().getString(R.string.core_meta_data_name_baidu_push_key));
    }
}
