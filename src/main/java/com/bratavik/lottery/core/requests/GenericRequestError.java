package com.bratavik.lottery.core.requests;

import com.android.volley.VolleyError;

/**
 * Represents the format of generic request error message.
 */
public class GenericRequestError extends VolleyError {

    /**
     * Request failures share this type so ErrorListener can pass them on unchanged.
     */
    public GenericRequestError(String message) {
        super(message);
    }

    public GenericRequestError(String message, Throwable cause) {
        super(message, cause);
    }
}
