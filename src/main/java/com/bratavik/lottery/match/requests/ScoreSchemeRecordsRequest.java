/*
 * Describes a paged request with API code 40131 that returns ScoreSchemeRecordsData. The private
 * constructor leaves create() as the only outside entry. doBuildParams always emits exactly two
 * keys, lotteryType and hasSchemeAmount.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.match.models.ScoreSchemeRecordsData;

import java.util.HashMap;
import java.util.Map;

public class ScoreSchemeRecordsRequest
		extends BasePagingLotteryRequest<ScoreSchemeRecordsData, ScoreSchemeRecordsRequest> {

	public static final int API_CODE = 40131;

	private boolean hasSchemeAmount;
	private int lotteryType;

	private ScoreSchemeRecordsRequest() {
		super(API_CODE);
	}

	public static ScoreSchemeRecordsRequest create() {
		return new ScoreSchemeRecordsRequest();
	}

	@Override
	protected Object doBuildParams() {
		Map<String, Object> map = new HashMap<>();
		// Both fields are primitives, so an unconfigured request still sends lotteryType 0 and
		// hasSchemeAmount false.
		map.put("lotteryType", this.lotteryType);
		map.put("hasSchemeAmount", this.hasSchemeAmount);
		return map;
	}

	public ScoreSchemeRecordsRequest setHasSchemeAmount(boolean hasSchemeAmount) {
		this.hasSchemeAmount = hasSchemeAmount;
		return this;
	}

	public ScoreSchemeRecordsRequest setLotteryType(int lotteryType) {
		this.lotteryType = lotteryType;
		return this;
	}

}
