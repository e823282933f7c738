/*
 * Request for API code 90502 that yields HomeData, with an optional adLastShowTime parameter set
 * through a chained setter after create().
 */
package com.bratavik.lottery.main.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.main.models.HomeData;

import java.util.HashMap;
import java.util.Map;

public class HomeDataRequest extends LotteryRequest<HomeData> {
    private static final int API_CODE = 90502;
    private String adLastShowTime;

    /**
     * Private, so instances come only from create().
     */
    private HomeDataRequest() {
        super(API_CODE);
    }

    public static HomeDataRequest create() {
        return new HomeDataRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // Only null is skipped here, so an empty string is still sent as a parameter.
        if (adLastShowTime != null)
            params.put("adLastShowTime", adLastShowTime);
        return params;
    }

    public HomeDataRequest setAdLastShowTime(String adLastShowTime) {
        this.adLastShowTime = adLastShowTime;
        return this;
    }

}
