/*
 * Bundles a parsed LotteryResponse with the SessionInfo, base data version and login info hash
 * that arrived with it, and adapts Volley's two callback types to that bundle. IListener narrows
 * Volley's Response.Listener to wrapped results. ErrorListener turns every VolleyError into a
 * LotteryRequestError, so subclasses handle one error type. The fields are final and set only in
 * the constructor.
 */
package com.bratavik.lottery.core.requests;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.bratavik.lottery.core.models.SessionInfo;

/**
 * LotteryResponseWrapper 封装了接口返回的数据,
 * together with the session info, base data version and login info hash.
 */
public class LotteryResponseWrapper<T> {
    private static final String LOG_TAG = "LotteryResponseWrapper";

    private final LotteryResponse<T> response;
    private final SessionInfo sessionInfo;
    private final String baseDataVersion;
    private final String loginInfoHash;

    /**
     * Protected, so subclasses can build wrappers; other callers go through create, which just
     * forwards all four values.
     */
    protected LotteryResponseWrapper(LotteryResponse<T> response, SessionInfo sessionInfo, String baseDataVersion, String loginInfoHash) {
        this.response = response;
        this.sessionInfo = sessionInfo;
        this.baseDataVersion = baseDataVersion;
        this.loginInfoHash = loginInfoHash;
    }

    public static <T> LotteryResponseWrapper<T> create(LotteryResponse<T> response, SessionInfo sessionInfo, String baseDataVersion, String loginInfoHash) {
        return new LotteryResponseWrapper<>(response, sessionInfo, baseDataVersion, loginInfoHash);
    }

    public String getBaseDataVersion() {
        return baseDataVersion;
    }

    public String getLoginInfoHash() {
        return loginInfoHash;
    }

    public LotteryResponse<T> getResponse() {
        return response;
    }

    public SessionInfo getSessionInfo() {
        return sessionInfo;
    }

    public interface IListener<T> extends Response.Listener<LotteryResponseWrapper<T>> {
        @Override
        void onResponse(LotteryResponseWrapper<T> response);
    }

    public static abstract class ErrorListener implements Response.ErrorListener {
        @Override
        public final void onErrorResponse(VolleyError error) {
            if (LotteryRequestError.class.isInstance(error)) {
                onErrorResponse((LotteryRequestError) error);
            } else {
                Log.i(LOG_TAG, "连接不成功，请检查网络设置.", error);
                onErrorResponse(new LotteryRequestError("连接不成功，请检查网络设置.", error));
            }
        }

        public abstract void onErrorResponse(LotteryRequestError error);
    }
}
