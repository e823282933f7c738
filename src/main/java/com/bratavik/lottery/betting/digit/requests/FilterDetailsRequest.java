/*
 * Describes a paged request, under API code 30331, that returns FilterDetails for one lottery
 * type, filter type and content. Callers get an instance from create(), set the three fields with
 * chained setters, and the base class then calls doBuildParams to turn them into a parameter map.
 */
package com.bratavik.lottery.betting.digit.requests;

import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.FilterDetails;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class FilterDetailsRequest extends BasePagingLotteryRequest<FilterDetails, FilterDetailsRequest> {

    public static final int API_CODE = 30331;

    private int lotteryType;
    private String filterType;
    private Content content;

    private FilterDetailsRequest() {
        super(API_CODE);
    }

    public static FilterDetailsRequest create() {
        return new FilterDetailsRequest();
    }

    @Override
    protected Object doBuildParams() {
        // Fields that were never set are still sent: lotteryType goes out as 0, and filterType and
        // content go out as null, which HashMap accepts as values.
        final Map<String, Object> params = new HashMap<>();
        params.put("lotteryType", lotteryType);
        params.put("filterType", filterType);
        params.put("content", content);
        return params;
    }

    public FilterDetailsRequest setContent(Content content) {
        this.content = content;
        return self();
    }

    public FilterDetailsRequest setFilterType(String filterType) {
        this.filterType = filterType;
        return self();
    }

    public FilterDetailsRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return self();
    }
}
