/*
 * Builds the parameters for a paged request of sports-lottery results under API code 50101, typed
 * to JjResultsData. Callers chain create(), setLotteryType and optionally setMatchDateCode. The
 * overridden doBuildParams supplies the request-specific map to BasePagingLotteryRequest.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.results.models.JjResultsData;

import java.util.HashMap;
import java.util.Map;

/** 获取竞彩开奖数据的request。 */
public class JjBettingSportResultsRequest extends BasePagingLotteryRequest<JjResultsData, JjBettingSportResultsRequest> {

    /** 接口编码。 */
    public static final int API_CODE = 50101;

    // region - 参数定义

    /** 彩种编码。 */
    private int lotteryType;

    /** 比赛日期编码。可选参数，为null时不传递。 */
    private Integer matchDateCode;

    // endregion

    /**
     * 创建实例。
     * 
     * @return - {@link JjBettingSportResultsRequest} 实例。
     */
    public static JjBettingSportResultsRequest create() {
        return new JjBettingSportResultsRequest();
    }

    /**
	 * 构造函数，向父类提供接口编码。
	 */
    public JjBettingSportResultsRequest() {
        super(API_CODE);
    }

    /** {@inheritDoc} */
    @Override
    protected Object doBuildParams() {
        // lotteryType is always written, as 0 if never set. matchDateCode is written only when
        // non-null, so passing null to setMatchDateCode drops the key. Example: type 3 with code
        // 20 yields {lotteryType=3, matchDateCode=20}.
        final Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("lotteryType", this.lotteryType);
        if (this.matchDateCode != null) {
            params.put("matchDateCode", this.matchDateCode);
        }
        return params;
    }

    /**
     * 设置彩种编码。参见{@link JjBettingSportResultsRequest#lotteryType}。
     * 
     * @param value - 详见{@link JjBettingSportResultsRequest#lotteryType}。
     * @return this
     */
    public JjBettingSportResultsRequest setLotteryType(final int value) {
        this.lotteryType = value;
        return this;
    }

    /**
     * 设置比赛日期编码。参见{@link JjBettingSportResultsRequest#matchDateCode}。
     * 
     * @param value - 详见{@link JjBettingSportResultsRequest#matchDateCode}。
     * @return this
     */
    public JjBettingSportResultsRequest setMatchDateCode(final Integer value) {
        // Accepts null, which is how a caller clears a date filter set earlier on this instance.
        this.matchDateCode = value;
        return this;
    }
}
