/*
 * Builds the push-registration request. The private constructor fixes API_CODE in the superclass,
 * so create() is the only way to get an instance. setParams stores the list of Param entries and
 * returns this for chaining, and buildParams hands that list back unchanged, or null if it was
 * never set. Each Param is an immutable triple of an int type, a token and a bundle ID, and only
 * type and token have getters.
 */
package com.bratavik.lottery.push.requests;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class PushRegisterRequest extends VoidBodyLotteryRequest {

	public static final int API_CODE = 90201;

	private ItemList<Param> params;

	private PushRegisterRequest() {
		super(API_CODE);
	}

	public static PushRegisterRequest create() {
		return new PushRegisterRequest();
	}

	@Override
	protected Object buildParams() {
		return params;
	}

	public PushRegisterRequest setParams(ItemList<Param> params) {
		this.params = params;
		return this;
	}

	public static class Param {
		private final int type;
		private final String token;
		private final String bundleID;

		public Param(int type, String token, String bundleID) {
			this.type = type;
			this.token = token;
			this.bundleID = bundleID;
		}

		public static Param create(int type, String token, String bundleID) {
			return new Param(type, token, bundleID);
		}

		public String getToken() {
			return token;
		}

		public int getType() {
			return type;
		}

	}
}
