/*
 * Builds the parameters for fetching ZcResultsData under API code 50111, for one lottery type and
 * optionally one issue. Unlike the paged requests, it overrides buildParams directly on
 * LotteryRequest, so it has no page fields of its own.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.results.models.ZcResultsData;

import java.util.HashMap;
import java.util.Map;

/** 获取足彩开奖数据的request。 */
public class ZcBettingSportResultsRequest extends LotteryRequest<ZcResultsData> {

    /** 接口编码。 */
    public static final int API_CODE = 50111;

    // region - 参数定义

    /** 彩种编码。 */
    private int lotteryType;

    /** 期次id。 */
    private Integer issueId;

    // endregion

    /**
     * 创建实例。
     * 
     * @return - {@link ZcBettingSportResultsRequest} 实例。
     */
    public static ZcBettingSportResultsRequest create() {
        return new ZcBettingSportResultsRequest();
    }

    /** 构造函数，向父类提供接口编码。 */
    public ZcBettingSportResultsRequest() {
        super(API_CODE);
    }

    /** {@inheritDoc} */
    @Override
    protected Object buildParams() {
        // lotteryType is sent on every build, as 0 if never set; issueId is sent only when
        // non-null. Example: type 4 with issue 100 yields {lotteryType=4, issueId=100}.
        final Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("lotteryType", this.lotteryType);
        if (this.issueId != null) {
            params.put("issueId", this.issueId);
        }
        return params;
    }

    /**
     * 彩种标示。参见{@link ZcBettingSportResultsRequest#lotteryType}。
     * 
     * @param value - 详见{@link ZcBettingSportResultsRequest#lotteryType}。
     * @return this
     */
    public ZcBettingSportResultsRequest setLotteryType(final int value) {
        this.lotteryType = value;
        return this;
    }

    /**
     * 期次id。参见{@link ZcBettingSportResultsRequest#issueId}。
     * 
     * @param value - 详见{@link ZcBettingSportResultsRequest#issueId}。
     * @return this
     */
    public ZcBettingSportResultsRequest setIssueId(final Integer value) {
        // A null argument drops issueId from the next build.
        this.issueId = value;
        return this;
    }

}
