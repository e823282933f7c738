/*
 * Prepares parameters for a request with API code 40301 returning MatchIndexData. Creation goes
 * through create() or the protected constructor. Chained setters record sport type, schedule id
 * and the hasMatchInfo flag, and buildParams writes all three into a new map.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.MatchIndexData;

import java.util.HashMap;
import java.util.Map;

public class MatchIndexDataRequest extends LotteryRequest<MatchIndexData> {

	public static final int API_CODE = 40301;
	
	private boolean hasMatchInfo;
	private int scheduleId;
	private SportType sportType;

	protected MatchIndexDataRequest() {
		super(API_CODE);
	}

	public static MatchIndexDataRequest create() {
		return new MatchIndexDataRequest();
	}

	@Override
	protected Object buildParams() {
		Map<String, Object> map = new HashMap<>();
		// Requires setSportType first, since getId() is called without a null check.
		map.put("sportType", sportType.getId());
		map.put("scheduleId", this.scheduleId);
		// Always included; defaults to false, as scheduleId defaults to 0.
		map.put("hasMatchInfo", this.hasMatchInfo);
		return map;
	}

	public MatchIndexDataRequest setHasMatchInfo(boolean hasMatchInfo) {
		this.hasMatchInfo = hasMatchInfo;
		return this;
	}

	public MatchIndexDataRequest setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
		return this;
	}

	public MatchIndexDataRequest setSportType(SportType sportType) {
		this.sportType = sportType;
		return this;
	}

}
