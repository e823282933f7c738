package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.Secrecy;

public class UrlRequest extends GenericRequest<String> {

    public static UrlRequest create() {
        return new UrlRequest();
    }

    @Override
    protected String getUrl() {
        String baseUrl = Secrecy.getInstance().getMainUrl();
        // Joins with "&" if the base URL already has a query, else "?", so each call gives a
        // distinct URL, e.g. "a?x=1" becomes "a?x=1&timestamp=<millis>".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "timestamp=" + System.currentTimeMillis();
    }

    @Override
    protected Object buildParams() {
        return null;
    }

    @Override
    protected String onParseResponse(String response) {
        // Body is returned unparsed.
        return response;
    }
}
