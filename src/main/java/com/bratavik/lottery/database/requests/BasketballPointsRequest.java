/*
 * Basketball points request whose result is the plain DatabaseData with no extra fields. An
 * instance comes from create(), setParams attaches the Params, and buildParams returns that same
 * object.
 */
package com.bratavik.lottery.database.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.database.models.DatabaseData;

public class BasketballPointsRequest extends LotteryRequest<DatabaseData> {

	private final static int API_CODE = 60801;

	/**
	 * Null until setParams is called.
	 */
	private Params _params;

	private BasketballPointsRequest() {
		super(API_CODE);
	}
	
	public static BasketballPointsRequest create() {
		return new BasketballPointsRequest();
	}

	@Override
	protected Object buildParams() {
		return _params;
	}
	
	public BasketballPointsRequest setParams(Params params) {
		_params = params;
		return this;
	}
	
	/**
	 * Only the two values shared by every request here: sId and season.
	 */
	public static class Params {
		
		final int sId;
		final String season;

		Params(int sId, String season) {
			this.sId = sId;
			this.season = season;
		}
		
		public static Params create(int sId, String season) {
			return new Params(sId, season);
		}
	}
}
