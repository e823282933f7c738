/*
 * Base for requests whose response carries no body; the body type is fixed to Void.class.
 */
package com.bratavik.lottery.core.requests;

import java.lang.reflect.Type;

public abstract class VoidBodyLotteryRequest extends LotteryRequest<Void> {

	public VoidBodyLotteryRequest(int apiCode) {
		super(apiCode);
	}

	@Override
	protected Type getBodyGenericsType() {
		return Void.class;
	}
	
	public VoidBodyLotteryRequest(int apiCode, int version) {
		super(apiCode, version);
	}
}
