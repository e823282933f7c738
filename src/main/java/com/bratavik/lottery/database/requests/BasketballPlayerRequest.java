/*
 * Basketball player request typed on BasketballPlayerData. It follows the same create, setParams,
 * buildParams sequence as the other requests here, and its Params carries the season together with
 * an optional kind and type.
 */
package com.bratavik.lottery.database.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.database.models.BasketballPlayerData;

public class BasketballPlayerRequest extends LotteryRequest<BasketballPlayerData> {

	private final static int API_CODE = 60804;

	/**
	 * Stays null until setParams; a later call overwrites it.
	 */
	private Params _params;

	private BasketballPlayerRequest() {
		super(API_CODE);
	}
	
	public static BasketballPlayerRequest create() {
		return new BasketballPlayerRequest();
	}

	@Override
	protected Object buildParams() {
		return _params;
	}
	
	/**
	 * Returns this to allow chaining.
	 */
	public BasketballPlayerRequest setParams(Params params) {
		_params = params;
		return this;
	}
	
	/**
	 * kind and type are boxed Integers and may be null; sId is a primitive and always holds a
	 * value.
	 */
	public static class Params {
		
		final int sId;
		final String season;
		final Integer kind;
		final Integer type;

		Params(int sId, String season, Integer kind, Integer type) {
			this.sId = sId;
			this.season = season;
			this.kind = kind;
			this.type = type;
		}
		
		public static Params create(int sId, String season, Integer kind, Integer type) {
			return new Params(sId, season, kind, type);
		}
	}
}
