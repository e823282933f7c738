/*
 * Builds the parameters for a request with API code 40231 whose result type is MatchResultData.
 * Callers get an instance from create() and chain the setters, each of which returns this.
 * buildParams then copies sportType, scheduleId and any filter entries into a new HashMap.
 * setSportType must run before buildParams.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.MatchResultData;

import java.util.HashMap;
import java.util.Map;

public class GuestMatchDataRequest extends LotteryRequest<MatchResultData> {

	public static final int API_CODE = 40231;
	/**
	 * Optional extra integer parameters merged into the map; null or empty adds nothing.
	 */
	private Map<String, Integer> queryFilter;
	private int scheduleId;
	private SportType sportType;

	public GuestMatchDataRequest() {
		super(API_CODE);
	}

	public static GuestMatchDataRequest create() {
		return new GuestMatchDataRequest();
	}

	@Override
	protected Object buildParams() {
		Map<String, Object> map = new HashMap<>();
		// sportType.getId() throws NullPointerException if no sport type was set; scheduleId is 0
		// when never set.
		map.put("sportType", sportType.getId());
		map.put("scheduleId", this.scheduleId);
		// Filter entries are written after the fixed keys, so a filter holding "scheduleId" mapped
		// to 7 replaces the schedule id put above.
		if (queryFilter != null && !queryFilter.isEmpty()) {
			for (String key : queryFilter.keySet()) {
				map.put(key, queryFilter.get(key));
			}
		}
		return map;
	}

	public GuestMatchDataRequest setQueryFilter(Map<String, Integer> queryFilter) {
		this.queryFilter = queryFilter;
		return this;
	}

	public GuestMatchDataRequest setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
		return this;
	}

	public GuestMatchDataRequest setSportType(SportType sportType) {
		this.sportType = sportType;
		return this;
	}

}
