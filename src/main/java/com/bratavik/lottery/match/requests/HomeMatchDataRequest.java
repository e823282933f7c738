/*
 * Prepares parameters for a request with API code 40221 returning MatchResultData. Setters chain
 * on an instance from create(), and buildParams writes the sport type id, schedule id and optional
 * filter entries into a fresh HashMap on each call. setSportType is a precondition, since its id
 * is read unguarded.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.MatchResultData;

import java.util.HashMap;
import java.util.Map;

public class HomeMatchDataRequest extends LotteryRequest<MatchResultData> {

	public static final int API_CODE = 40221;
	/**
	 * Optional integer parameters added on top of the fixed ones; null or empty means none.
	 */
	private Map<String, Integer> queryFilter;
	private int scheduleId;
	private SportType sportType;

	public HomeMatchDataRequest() {
		super(API_CODE);
	}

	public static HomeMatchDataRequest create() {
		return new HomeMatchDataRequest();
	}

	@Override
	protected Object buildParams() {
		Map<String, Object> map = new HashMap<>();
		// NullPointerException here if sportType is null; scheduleId defaults to 0.
		map.put("sportType", sportType.getId());
		map.put("scheduleId", this.scheduleId);
		// Later puts win, so filter keys equal to "sportType" or "scheduleId" replace those
		// values.
		if (queryFilter != null && !queryFilter.isEmpty()) {
			for (String key : queryFilter.keySet()) {
				map.put(key, queryFilter.get(key));
			}
		}
		return map;
	}

	public HomeMatchDataRequest setQueryFilter(Map<String, Integer> queryFilter) {
		this.queryFilter = queryFilter;
		return this;
	}

	public HomeMatchDataRequest setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
		return this;
	}

	public HomeMatchDataRequest setSportType(SportType sportType) {
		this.sportType = sportType;
		return this;
	}

}
