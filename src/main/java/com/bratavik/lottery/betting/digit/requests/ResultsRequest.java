/*
 * Requests, under API code 30311, a String result for one issue. Callers use create() and then
 * setIssueId before the base class calls buildParams.
 */
package com.bratavik.lottery.betting.digit.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class ResultsRequest extends LotteryRequest<String> {

    public static final int API_CODE = 30311;

    private int issueId;

    private ResultsRequest() {
        super(API_CODE);
    }

    public static ResultsRequest create() {
        return new ResultsRequest();
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        // If setIssueId was never called, the issue id is sent as 0.
        params.put("issueId", this.issueId);
        return params;
    }

    public ResultsRequest setIssueId(final int issueId) {
        this.issueId = issueId;
        return this;
    }
}
