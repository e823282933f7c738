/*
 * Builds a paged expert search that can filter by level and by user name. Both filters are
 * optional, and doBuildParams adds each only when it was set; with neither set, the map is empty.
 */
package com.bratavik.lottery.recommend.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.recommend.models.SearchExpertRecords;

import java.util.HashMap;
import java.util.Map;

public class SearchExpertRequest extends BasePagingLotteryRequest<SearchExpertRecords, SearchExpertRequest> {

    public static final int API_CODE = 60208;

    /**
     * Integer, so null means no level filter, while 0 is sent.
     */
    private Integer level;

    private String userName;

    private SearchExpertRequest() {
        super(API_CODE);
    }

    public static SearchExpertRequest create() {
        return new SearchExpertRequest();
    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<>();
        if (level != null) {
            params.put("level", level);
        }

        // TextUtils.isEmpty is true for both null and "", so either one leaves userName out.
        if (!TextUtils.isEmpty(userName)) {
            params.put("userName", userName);
        }
        return params;
    }

    /**
     * Returns self() so calls can be chained.
     */
    public SearchExpertRequest setLevel(Integer level) {
        this.level = level;
        return self();
    }

    public SearchExpertRequest setUserName(String userName) {
        this.userName = userName;
        return self();
    }
}
