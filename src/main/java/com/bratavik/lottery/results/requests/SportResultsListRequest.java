/*
 * Builds the parameters for a paged results list under API code 50201, typed to
 * ZcSportResultsListData. create() and the chained setters fill lotteryType and an optional
 * issueId, and doBuildParams turns them into the map for BasePagingLotteryRequest.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.results.models.ZcSportResultsListData;

import java.util.HashMap;
import java.util.Map;

/** 获取足彩开奖列表的request。 */
public class SportResultsListRequest extends BasePagingLotteryRequest<ZcSportResultsListData, SportResultsListRequest> {

    /** 接口编码。 */
    public static final int API_CODE = 50201;

    // region - 参数定义

    /** 彩种编码。 */
    private int lotteryType;

    /** 期次id。 */
    private Integer issueId;

    // endregion

    //region - 对外方法

    /**
     * 创建实例。
     *
     * @return - {@link SportResultsListRequest} 实例。
     */
    public static SportResultsListRequest create() {
        // Same as calling the public constructor; it serves as the entry point for chained setup.
        return new SportResultsListRequest();
    }

    //endregion

    /** 构造函数，向父类提供接口编码。 */
    public SportResultsListRequest() {
        super(API_CODE);
    }

    /** {@inheritDoc} */
    @Override
    protected Object doBuildParams() {
        // lotteryType is always written, defaulting to 0; issueId is written only when non-null.
        // Example: setLotteryType(2).setIssueId(null) yields {lotteryType=2}.
        final Map<String, Object> params = new HashMap<String, Object>(1);
        params.put("lotteryType", this.lotteryType);
        if (this.issueId != null) {
            params.put("issueId", this.issueId);
        }
        return params;
    }

    /**
     * 彩种标示。参见{@link SportResultsListRequest#lotteryType}。
     * 
     * @param value - 详见{@link SportResultsListRequest#lotteryType}。
     * @return this
     */
    public SportResultsListRequest setLotteryType(final int value) {
        this.lotteryType = value;
        return this;
    }

    /**
     * 期次id。参见{@link SportResultsListRequest#issueId}。
     * 
     * @param value - 详见{@link SportResultsListRequest#issueId}。
     * @return this
     */
    public SportResultsListRequest setIssueId(final Integer value) {
        // Null is accepted and clears any earlier issue, so the next build requests the list
        // without an issue filter.
        this.issueId = value;
        return this;
    }

}
