/*
 * Gathers parameters for a paged request with API code 40111 returning LiveScoreData. The
 * constructor hands API_CODE and BUSINESS_VERSION to the paging base class. doBuildParams emits
 * lotteryType and hasSchemeAmount on every call and adds matchNames, matchDateCode and companyKey
 * only when set. An instance from create() is configured through chained setters.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.match.models.LiveScoreData;

import java.util.HashMap;
import java.util.Map;

public class LiveScoreResultRequest
		extends BasePagingLotteryRequest<LiveScoreData, LiveScoreResultRequest> {

	public static final int API_CODE = 40111;
	private static final int BUSINESS_VERSION = 3;
	private String companyKey;
	private boolean hasSchemeAmount;
	private int lotteryType;
	/**
	 * Boxed so an unset value stays null and its key can be skipped, while a real code, including
	 * 0, is still sent.
	 */
	private Integer matchDateCode;
	private String[] matchNames;

	public LiveScoreResultRequest() {
		super(API_CODE, BUSINESS_VERSION);
	}

	public static LiveScoreResultRequest create() {
		return new LiveScoreResultRequest();
	}

	@Override
	protected Object doBuildParams() {
		Map<String, Object> map = new HashMap<>();
		// Always present; 0 if setLotteryType was not called.
		map.put("lotteryType", this.lotteryType);
		if(this.matchNames != null){
			map.put("matchNames", this.matchNames);
		}
		// Only a non-null code is added; setMatchDateCode(null) removes the key from the next
		// build.
		if (this.matchDateCode != null) {
			map.put("matchDateCode", this.matchDateCode);
		}
		// Sent even when false, unlike the nullable fields around it.
		map.put("hasSchemeAmount", this.hasSchemeAmount);
		if (this.companyKey != null) {
			map.put("companyKey", this.companyKey);
		}
		return map;
	}

	public LiveScoreResultRequest setCompanyKey(String companyKey) {
		this.companyKey = companyKey;
		return this;
	}

	public LiveScoreResultRequest setHasSchemeAmount(boolean hasSchemeAmount) {
		this.hasSchemeAmount = hasSchemeAmount;
		return this;
	}

	public LiveScoreResultRequest setLotteryType(int lotteryType) {
		this.lotteryType = lotteryType;
		return this;
	}

	public LiveScoreResultRequest setMatchDateCode(Integer matchDateCode) {
		this.matchDateCode = matchDateCode;
		return this;
	}

	public LiveScoreResultRequest setMatchNames(String[] matchNames) {
		this.matchNames = matchNames;
		return this;
	}

}
