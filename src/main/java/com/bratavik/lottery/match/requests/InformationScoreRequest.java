/*
 * Describes a paged request with API code 40151 returning InformationScoreData. Its own
 * doBuildParams supplies only the score type and optional match names. The class passes itself as
 * the second type argument of BasePagingLotteryRequest.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.match.models.InformationScoreData;

import java.util.HashMap;
import java.util.Map;

public class InformationScoreRequest
		extends BasePagingLotteryRequest<InformationScoreData, InformationScoreRequest> {

	public static final int API_CODE = 40151;
	private String[] matchNames;
	private int scoreType;

	public InformationScoreRequest() {
		super(API_CODE);
	}

	public static InformationScoreRequest create() {
		return new InformationScoreRequest();
	}

	@Override
	protected Object doBuildParams() {
		Map<String, Object> map = new HashMap<>();
		// Always present, as 0 when setScoreType was never called.
		map.put("scoreType", this.scoreType);
		// Left out only when null; an empty array is still sent. The caller's array reference goes
		// into the map uncopied, so later edits to that array show up.
		if(this.matchNames != null){
			map.put("matchNames", this.matchNames);
		}
		return map;
	}

	public InformationScoreRequest setMatchNames(String[] matchNames) {
		this.matchNames = matchNames;
		return this;
	}

	public InformationScoreRequest setScoreType(int scoreType) {
		this.scoreType = scoreType;
		return this;
	}

}
