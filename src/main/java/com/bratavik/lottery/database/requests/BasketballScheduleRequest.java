/*
 * Basketball schedule request typed on BasketballScheduleData. Its Params mirrors the three
 * selections held by that model (playoff, period, kind). It uses the same create, setParams,
 * buildParams sequence as its siblings.
 */
package com.bratavik.lottery.database.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.database.models.BasketballScheduleData;

public class BasketballScheduleRequest extends LotteryRequest<BasketballScheduleData> {

	private final static int API_CODE = 60802;

	/**
	 * Null until setParams is called; buildParams returns whatever is stored here.
	 */
	private Params _params;

	private BasketballScheduleRequest() {
		super(API_CODE);
	}
	
	public static BasketballScheduleRequest create() {
		return new BasketballScheduleRequest();
	}

	@Override
	protected Object buildParams() {
		return _params;
	}
	
	public BasketballScheduleRequest setParams(Params params) {
		_params = params;
		return this;
	}
	
	/**
	 * playoffId and kind are boxed and period is a String, so all three may be null.
	 */
	public static class Params {
		
		final int sId;
		final String season;
		final Integer playoffId;
		final String period;
		final Integer kind;

		/**
		 * This constructor is public, unlike the other Params constructors here, so new
		 * Params(...) works as well as create().
		 */
		public Params(int sId, String season, Integer playoffId, String period, Integer kind) {
			this.sId = sId;
			this.season = season;
			this.playoffId = playoffId;
			this.period = period;
			this.kind = kind;
		}
		
		public static Params create(int sId, String season, Integer playoffId, String period, Integer kind) {
			return new Params(sId, season, playoffId, period, kind);
		}
	}
}
