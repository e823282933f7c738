/*
 * Wraps a Params value as the parameters of a request with API code 30305 whose result is an
 * ItemList of MatchReferenceData. The constructor is private, so instances come only from
 * create(). buildParams hands back the stored Params object instead of building a map.
 */
package com.bratavik.lottery.match.requests;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.match.models.MatchReferenceData;

public class MatchReferenceDataRequest extends LotteryRequest<ItemList<MatchReferenceData>> {
	
	private static final int API_CODE = 30305;
	private Params _params;

	private MatchReferenceDataRequest() {
		super(API_CODE);
	}

	public static MatchReferenceDataRequest create() {
		return new MatchReferenceDataRequest();
	}

	@Override
	protected Object buildParams() {
		// Returns null if setParams was never called.
		return _params;
	}

	public MatchReferenceDataRequest setParams(Params params) {
		_params = params;
		return this;
	}

	/**
	 * Immutable pair of company key and lottery type, fixed at construction; create() is a plain
	 * alias for the constructor.
	 */
	public static class Params {
		private final String companyKey;
		private final int lotteryType;

		public Params(String companyKey, int lotteryType) {
			super();
			this.companyKey = companyKey;
			this.lotteryType = lotteryType;
		}

		public static Params create(String companyKey, int lotteryType) {
			return new Params(companyKey, lotteryType);
		}
	}

}
