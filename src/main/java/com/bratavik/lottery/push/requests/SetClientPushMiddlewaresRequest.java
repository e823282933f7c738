/*
 * Builds a request under API_CODE whose parameters are a list of integers: create() makes the
 * request, setParams stores the list and returns this for chaining, and buildParams returns that
 * list unchanged, or null if setParams was never called.
 */
package com.bratavik.lottery.push.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.List;

public class SetClientPushMiddlewaresRequest extends VoidBodyLotteryRequest {

	public static final int API_CODE = 90291;

	private List<Integer> params;

	private SetClientPushMiddlewaresRequest() {
		super(API_CODE);
	}

	public static SetClientPushMiddlewaresRequest create() {
		return new SetClientPushMiddlewaresRequest();
	}

	@Override
	protected Object buildParams() {
		return params;
	}

	public SetClientPushMiddlewaresRequest setParams(List<Integer> params) {
		this.params = params;
		return this;
	}

}
