/*
 * Builds the parameters for a paged request of quick-draw lottery results under API code 50131,
 * typed to QuickResultsData. The fluent setters fill two fields, and doBuildParams turns them into
 * the map handed to BasePagingLotteryRequest. The date code is optional.
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.results.models.QuickResultsData;

import java.util.HashMap;
import java.util.Map;

/** 获取快开彩开奖数据的request。 */
public class QuickLottoResultsRequest extends BasePagingLotteryRequest<QuickResultsData, QuickLottoResultsRequest> {

	/**
	 接口编码。
	 */
    public static final int API_CODE = 50131;

    // region - 参数定义

    /** 彩种编码。 */
    private int lotteryType;

    /** 日期编码。可选参数，为null时不传递。 */
    private Integer dateCode;

    // endregion

    /**
     * 创建实例。
     * 
     * @return - {@link QuickLottoResultsRequest} 实例。
     */
    public static QuickLottoResultsRequest create() {
        return new QuickLottoResultsRequest();
    }

    /**
	 * 构造函数，向父类提供接口编码。
	 */
    public QuickLottoResultsRequest() {
        super(API_CODE);
    }

    /** {@inheritDoc} */
    @Override
    protected Object doBuildParams() {
        // lotteryType is always sent, as 0 when unset; dateCode is included only when non-null.
        // Example: setLotteryType(7) alone yields {lotteryType=7}, and adding setDateCode(1)
        // yields both keys.
        final Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("lotteryType", this.lotteryType);
        if (this.dateCode != null) {
            params.put("dateCode", this.dateCode);
        }
        return params;
    }

    /**
     * 设置彩种编码。参见{@link QuickLottoResultsRequest#lotteryType}。
     * 
     * @param value - 详见{@link QuickLottoResultsRequest#lotteryType}。
     * @return this
     */
    public QuickLottoResultsRequest setLotteryType(final int value) {
        this.lotteryType = value;
        return this;
    }

    /**
     * 设置日期编码。参见{@link QuickLottoResultsRequest#dateCode}。
     * 
     * @param value - 详见{@link QuickLottoResultsRequest#dateCode}。
     * @return this
     */
    public QuickLottoResultsRequest setDateCode(final Integer value) {
        // Passing null clears the date filter, so the next build omits dateCode.
        this.dateCode = value;
        return this;
    }
}
