/*
 * Builds the parameter map for fetching digit-lottery draw data under API code 50121, with
 * DigitResultsData as the result type. A caller chains create(), setLotteryType and optionally
 * setIssueId, and buildParams then turns those two fields into the map handed to LotteryRequest.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.results.models.DigitResultsData;

import java.util.HashMap;
import java.util.Map;

/** 获取数字彩开奖数据的request。 */
public class BettingDigitResultsRequest extends LotteryRequest<DigitResultsData> {

    /** 接口编码。 */
    public static final int API_CODE = 50121;

    // region - 参数定义

    /** 彩种id。 */
    private int lotteryType;

    /** 期号。用于查询指定期的开奖信息。 */
    private Integer issueId;

    // endregion

    public BettingDigitResultsRequest() {
        super(API_CODE);
    }

    /**
     * 创建实例。
     * @return - {@link BettingDigitResultsRequest} 实例。
     */
    public static BettingDigitResultsRequest create() {
        return new BettingDigitResultsRequest();
    }

    /** {@inheritDoc} */
    @Override
    protected Object buildParams() {
        // lotteryType is put on every build, as 0 when setLotteryType was never called. issueId is
        // added only when non-null, so a missing issue leaves the key out instead of sending null.
        // Example: setLotteryType(5) alone yields {lotteryType=5}.
        final Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("lotteryType", this.lotteryType);
        if (this.issueId != null) {
            params.put("issueId", this.issueId);
        }
        return params;
    }

    /**
     * 设置issueId参数。
     * 
     * @param issueId - 期次id，参见{@link BettingDigitResultsRequest#issueId}
     * @return - this
     */
    public BettingDigitResultsRequest setIssueId(final Integer issueId) {
        this.issueId = issueId;
        return this;
    }

    /**
     * 设置lotteryType参数。
     * 
     * @param lotteryType - 彩种id，参见{@link BettingDigitResultsRequest#lotteryType}
     * @return - this
     */
    public BettingDigitResultsRequest setLotteryType(final int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

}
