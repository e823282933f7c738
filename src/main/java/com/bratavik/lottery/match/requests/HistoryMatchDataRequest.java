/*
 * Assembles parameters for a request with API code 40211 that yields MatchResultData. An instance
 * from create() is filled through chained setters, and buildParams flattens the sport type id,
 * schedule id and optional filter into one HashMap. The sport type has to be set first, because
 * buildParams reads its id without a null check.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.MatchResultData;

import java.util.HashMap;
import java.util.Map;

public class HistoryMatchDataRequest extends LotteryRequest<MatchResultData> {

	public static final int API_CODE = 40211;
	/**
	 * Additional integer parameters; a null or empty map contributes no keys.
	 */
	private Map<String, Integer> queryFilter;
	private int scheduleId;
	private SportType sportType;

	public HistoryMatchDataRequest() {
		super(API_CODE);
	}

	public static HistoryMatchDataRequest create() {
		return new HistoryMatchDataRequest();
	}

	@Override
	protected Object buildParams() {
		Map<String, Object> map = new HashMap<>();
		// Throws NullPointerException when setSportType was never called; an unset scheduleId is
		// sent as 0.
		map.put("sportType", sportType.getId());
		map.put("scheduleId", this.scheduleId);
		// Each filter key is copied after the fixed keys, so a filter key "sportType" would
		// overwrite the id put above.
		if (queryFilter != null && !queryFilter.isEmpty()) {
			for (String key : queryFilter.keySet()) {
				map.put(key, queryFilter.get(key));
			}
		}
		return map;
	}

	public HistoryMatchDataRequest setQueryFilter(Map<String, Integer> queryFilter) {
		this.queryFilter = queryFilter;
		return this;
	}

	public HistoryMatchDataRequest setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
		return this;
	}

	public HistoryMatchDataRequest setSportType(SportType sportType) {
		this.sportType = sportType;
		return this;
	}
}
