/*
 * Builds parameters for a request with API code 40201 returning MatchAnalysisData. The constructor
 * is protected, so outside the package and subclasses create() is the way in. The chained setters
 * fill three fields that buildParams copies into a new map. The sport type must be set before
 * building.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.MatchAnalysisData;

import java.util.HashMap;
import java.util.Map;

public class MatchAnalysisDataRequest extends LotteryRequest<MatchAnalysisData> {

	public static final int API_CODE = 40201;

	private boolean hasMatchInfo;
	private int scheduleId;
	private SportType sportType;

	protected MatchAnalysisDataRequest() {
		super(API_CODE);
	}

	public static MatchAnalysisDataRequest create() {
		return new MatchAnalysisDataRequest();
	}

	@Override
	protected Object buildParams() {
		Map<String, Object> map = new HashMap<>();
		// Dereferences sportType, so a missing setSportType call throws NullPointerException.
		map.put("sportType", sportType.getId());
		map.put("scheduleId", this.scheduleId);
		// Always sent, false by default; scheduleId likewise defaults to 0.
		map.put("hasMatchInfo", this.hasMatchInfo);
		return map;
	}

	public MatchAnalysisDataRequest setHasMatchInfo(boolean hasMatchInfo) {
		this.hasMatchInfo = hasMatchInfo;
		return this;
	}

	public MatchAnalysisDataRequest setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
		return this;
	}

	public MatchAnalysisDataRequest setSportType(SportType sportType) {
		this.sportType = sportType;
		return this;
	}

}
