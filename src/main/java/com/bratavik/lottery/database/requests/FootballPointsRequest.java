/*
 * Football points request whose result is the plain DatabaseData. Its Params adds a points kind to
 * sId and season. The create, setParams, buildParams sequence matches the other requests here.
 */
package com.bratavik.lottery.database.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.database.models.DatabaseData;

public class FootballPointsRequest extends LotteryRequest<DatabaseData> {

	private final static int API_CODE = 60701;

	/**
	 * Null until setParams is called.
	 */
	private Params _params;

	private FootballPointsRequest() {
		super(API_CODE);
	}
	
	public static FootballPointsRequest create() {
		return new FootballPointsRequest();
	}

	@Override
	protected Object buildParams() {
		return _params;
	}
	
	public FootballPointsRequest setParams(Params params) {
		_params = params;
		return this;
	}
	
	/**
	 * pointsKind is a primitive int, so unlike the kind fields of the basketball Params it must
	 * always be given a value.
	 */
	public static class Params {
		
		final int sId;
		final String season;
		final int pointsKind;
		
		Params(int sId, String season, int pointsKind) {
			this.sId = sId;
			this.season = season;
			this.pointsKind = pointsKind;
		}
		
		public static Params create(int sId, String season, int pointsKind) {
			return new Params(sId, season, pointsKind);
		}
	}
}
