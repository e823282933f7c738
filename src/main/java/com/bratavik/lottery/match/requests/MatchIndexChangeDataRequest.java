/*
 * Supplies parameters for a request with API code 40311 that returns MatchIndexChangeData. An
 * instance from create() is filled through chained setters, and buildParams copies all four fields
 * into a HashMap on every call. No key is optional here, and a sport type must already be set.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.MatchIndexChangeData;

import java.util.HashMap;
import java.util.Map;

public class MatchIndexChangeDataRequest extends LotteryRequest<MatchIndexChangeData> {

	public static final int API_CODE = 40311;

	private int code;
	private String companyCode;
	private int scheduleId;
	private SportType sportType;

	protected MatchIndexChangeDataRequest() {
		super(API_CODE);
	}

	public static MatchIndexChangeDataRequest create() {
		return new MatchIndexChangeDataRequest();
	}

	@Override
	protected Object buildParams() {
		Map<String, Object> map = new HashMap<>();
		// NullPointerException if setSportType was skipped; scheduleId and code default to 0.
		map.put("sportType", sportType.getId());
		map.put("scheduleId", this.scheduleId);
		map.put("code", this.code);
		// Put even when null, because HashMap accepts null values, so the key is present with no
		// value.
		map.put("companyCode", this.companyCode);
		return map;
	}

	public MatchIndexChangeDataRequest setCode(int code) {
		this.code = code;
		return this;
	}

	public MatchIndexChangeDataRequest setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
		return this;
	}

	public MatchIndexChangeDataRequest setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
		return this;
	}

	public MatchIndexChangeDataRequest setSportType(SportType sportType) {
		this.sportType = sportType;
		return this;
	}

}
