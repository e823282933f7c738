/*
 * Football schedule request typed on FootballScheduleData. Its Params carries an optional round r
 * next to sId and season. Build it with create(), then setParams, and buildParams returns that
 * Params.
 */
package com.bratavik.lottery.database.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.database.models.FootballScheduleData;

public class FootballScheduleRequest extends LotteryRequest<FootballScheduleData> {

	private final static int API_CODE = 60702;

	/**
	 * Null until setParams is called.
	 */
	private Params _params;

	private FootballScheduleRequest() {
		super(API_CODE);
	}
	
	public static FootballScheduleRequest create() {
		return new FootballScheduleRequest();
	}

	@Override
	protected Object buildParams() {
		return _params;
	}
	
	public FootballScheduleRequest setParams(Params params) {
		_params = params;
		return this;
	}
	
	/**
	 * r is a boxed Integer and may be null.
	 */
	public static class Params {
		
		final int sId;
		final String season;
		final Integer r;

		Params(int sId, String season, Integer r) {
			this.sId = sId;
			this.season = season;
			this.r = r;
		}
		
		public static Params create(int sId, String season, Integer r) {
			return new Params(sId, season, r);
		}
	}
}
