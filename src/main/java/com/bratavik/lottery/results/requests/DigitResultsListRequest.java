/*
 * Builds the parameters for a paged list of digit-lottery draws under API code 50211, yielding
 * DigitResultsListData. It plugs into BasePagingLotteryRequest by overriding doBuildParams. Its
 * setters return the same instance so calls can be chained after create().
 */
package com.bratavik.lottery.results.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.results.models.DigitResultsListData;

import java.util.HashMap;
import java.util.Map;

/**
 * 数字彩开奖列表
 *
 */
public class DigitResultsListRequest extends BasePagingLotteryRequest<DigitResultsListData, DigitResultsListRequest> {

	/**
	 * 接口编码。
	 */
	public static final int API_CODE = 50211;

	// region - 参数定义

	/**
	 * 彩种编码
	 */
	private int lotteryType;
	/**
	 * 期号
     */
	private Integer issueId;

	// endregion

	/**
	 * 创建实例。
	 *
	 * @return - {@link DigitResultsListRequest} 实例。
     */
	public static DigitResultsListRequest create() {
		return new DigitResultsListRequest();
	}

	/**
	 * 构造函数，向父类提供接口编码。
	 */
	public DigitResultsListRequest() {
		super(API_CODE);
	}

	/* (non-Javadoc)
	 * @see com.bratavik.lottery.core.requests.BasePagingLotteryRequest#doBuildParams()
	 */
	@Override
	protected Object doBuildParams() {
		// lotteryType goes in on every call and defaults to 0 if never set. issueId is included
		// only when non-null, so setIssueId(null) removes it from the next build.
		final Map<String, Object> params = new HashMap<String, Object>(2);
		params.put("lotteryType", lotteryType);
		if (issueId != null) {
			params.put("issueId", issueId);
		}
		return params;
	}

	/**
	 * 设置issueId参数。
	 *
	 * @param issueId - 期次id，参见{@link com.bratavik.lottery.results.requests.DigitResultsListRequest#issueId}
	 * @return - this
     */
	public DigitResultsListRequest setIssueId(Integer issueId) {
		this.issueId = issueId;
		return this;
	}

	/**
	 * 设置lotteryType参数。
	 *
	 * @param lotteryType - 彩种编码，参见{@link com.bratavik.lottery.results.requests.DigitResultsListRequest#lotteryType}
	 * @return - this
     */
	public DigitResultsListRequest setLotteryType(final int lotteryType) {
		// Takes a primitive int, so the type can never be unset; the last value set wins.
		this.lotteryType = lotteryType;
		return this;
	}

}
