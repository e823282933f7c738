/*
 * Wraps a parsed result with a success flag, and defines the listener types GenericRequest uses.
 * The one-argument constructor marks success; the no-argument one gives an unsuccessful, empty
 * response. ErrorListener narrows Volley errors so subclasses handle only GenericRequestError.
 * Errors already of that type pass through unchanged, and any other VolleyError, such as a timeout
 * or ParseError, is logged and wrapped with a fixed message, keeping the original as the cause.
 */
package com.bratavik.lottery.core.requests;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Represents the format of a basic response, it will be used in app;
 */
public class GenericResponse<T> {
    private static final String LOG_TAG = "GenericResponse";
    private final boolean success;
    private final T result;

    public GenericResponse() {
        this(null, false);
    }

    public GenericResponse(T result) {
        this(result, true);
    }

    public GenericResponse(T result, boolean success) {
        this.result = result;
        this.success = success;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return success;
    }

    public interface IListener<T> extends Response.Listener<GenericResponse<T>> {
        @Override
        void onResponse(GenericResponse<T> response);
    }

    public abstract static class ErrorListener implements Response.ErrorListener {
        @Override
        public final void onErrorResponse(VolleyError error) {
            if (GenericRequestError.class.isInstance(error)) {
                onErrorResponse((GenericRequestError)error);
            } else {
                // 其他错误统一包装为 GenericRequestError
                Log.i(LOG_TAG, "\u8fde\u63a5\u4e0d\u6210\u529f\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e.", error);
                onErrorResponse(new GenericRequestError("\u8fde\u63a5\u4e0d\u6210\u529f\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e.", error));
            }
        }

        public abstract void onErrorResponse(GenericRequestError error);
    }
}
