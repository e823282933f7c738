/*
 * Football cup points request typed on FootballCupPointsData. Its Params carries an optional round
 * r next to sId and season. Build it with create(), attach Params with setParams, and buildParams
 * returns that object.
 */
package com.bratavik.lottery.database.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.database.models.FootballCupPointsData;

public class FootballCupPointsRequest extends LotteryRequest<FootballCupPointsData> {

	private final static int API_CODE = 60704;

	/**
	 * Null until setParams is called.
	 */
	private Params _params;

	private FootballCupPointsRequest() {
		super(API_CODE);
	}
	
	public static FootballCupPointsRequest create() {
		return new FootballCupPointsRequest();
	}

	@Override
	protected Object buildParams() {
		return _params;
	}
	
	public FootballCupPointsRequest setParams(Params params) {
		_params = params;
		return this;
	}
	
	/**
	 * r is a boxed Integer and may be null, although the round in FootballCupPointsData is a
	 * primitive int.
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
