/*
 * Basketball team request typed on BasketballTeamData. Its Params adds an optional kind to sId and
 * season. Build it with create(), then setParams, and buildParams returns that Params.
 */
package com.bratavik.lottery.database.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.database.models.BasketballTeamData;

public class BasketballTeamRequest extends LotteryRequest<BasketballTeamData> {

	private final static int API_CODE = 60803;

	/**
	 * Null until setParams is called.
	 */
	private Params _params;

	private BasketballTeamRequest() {
		super(API_CODE);
	}
	
	public static BasketballTeamRequest create() {
		return new BasketballTeamRequest();
	}

	@Override
	protected Object buildParams() {
		return _params;
	}
	
	public BasketballTeamRequest setParams(Params params) {
		_params = params;
		return this;
	}
	
	/**
	 * kind is a boxed Integer and may be null.
	 */
	public static class Params {
		
		final int sId;
		final String season;
		final Integer kind;

		Params(int sId, String season, Integer kind) {
			this.sId = sId;
			this.season = season;
			this.kind = kind;
		}
		
		public static Params create(int sId, String season, Integer kind) {
			return new Params(sId, season, kind);
		}
	}
}
