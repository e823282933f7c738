package com.bratavik.lottery.core.models;

/**
 * Where the Alipay login page is and the data posted to it.
 */
public class AlipayLoginInfo {
    private final String url;

    private final String data;

    public AlipayLoginInfo(String url, String data) {
        this.url = url;
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }
}
