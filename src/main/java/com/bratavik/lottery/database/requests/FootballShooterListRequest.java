/*
 * Football shooter list request whose result is the plain DatabaseData. Its Params holds only sId
 * and season. It follows the same create, setParams, buildParams sequence as the other requests.
 */
package com.bratavik.lottery.database.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.database.models.DatabaseData;

public class FootballShooterListRequest extends LotteryRequest<DatabaseData> {

	private final static int API_CODE = 60703;

	/**
	 * Null until setParams is called.
	 */
	private Params _params;

	private FootballShooterListRequest() {
		super(API_CODE);
	}
	
	public static FootballShooterListRequest create() {
		return new FootballShooterListRequest();
	}

	@Override
	protected Object buildParams() {
		return _params;
	}
	
	public FootballShooterListRequest setParams(Params params) {
		_params = params;
		return this;
	}
	
	/**
	 * Same two fields as BasketballPointsRequest.Params.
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
