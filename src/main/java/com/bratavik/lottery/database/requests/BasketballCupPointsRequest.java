/*
 * Describes one basketball cup points request. The base LotteryRequest is built with a fixed API
 * code and typed on BasketballCupPointsData. Callers get an instance from create() and attach a
 * Params with setParams, and buildParams hands that Params object back unchanged. Only the most
 * recently set Params is kept.
 */
package com.bratavik.lottery.database.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.database.models.BasketballCupPointsData;

public class BasketballCupPointsRequest extends LotteryRequest<BasketballCupPointsData> {

	/**
	 * Passed to the LotteryRequest constructor; every request class in this package uses a
	 * different code.
	 */
	private final static int API_CODE = 60805;

	/**
	 * Null until setParams is called.
	 */
	private Params _params;

	/**
	 * Private, so instances come only from create().
	 */
	private BasketballCupPointsRequest() {
		super(API_CODE);
	}
	
	public static BasketballCupPointsRequest create() {
		return new BasketballCupPointsRequest();
	}

	@Override
	protected Object buildParams() {
		return _params;
	}
	
	/**
	 * Replaces any earlier Params and returns this, so it can be chained after create().
	 */
	public BasketballCupPointsRequest setParams(Params params) {
		_params = params;
		return this;
	}
	
	/**
	 * All fields are final, so a Params cannot change once built; r is a boxed Integer and may be
	 * null.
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
