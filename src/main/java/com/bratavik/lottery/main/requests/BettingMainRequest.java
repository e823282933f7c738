/*
 * Request for API code 90501 that yields BettingMainInfo. It is obtained through create(), can be
 * given a bundle name with a chained setter, and takes its parameters from buildParams.
 */
package com.bratavik.lottery.main.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.main.models.BettingMainInfo;

import java.util.HashMap;
import java.util.Map;

public class BettingMainRequest extends LotteryRequest<BettingMainInfo> {
    private static final int API_CODE = 90501;
    private String bundleName;

    private BettingMainRequest() {
        super(API_CODE);
    }

    public static BettingMainRequest create() {
        return new BettingMainRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // A null or empty name is left out, so the map may be empty.
        if (!TextUtils.isEmpty(bundleName)) {
            params.put("bundleName", bundleName);
        }

        return params;
    }

    public BettingMainRequest setBundleName(String bundleName) {
        this.bundleName = bundleName;
        return this;
    }
}
