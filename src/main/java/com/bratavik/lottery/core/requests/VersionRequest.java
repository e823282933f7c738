/*
 * Fetches VersionInfo from API 10003 with interface version 3 and no parameters.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.models.VersionInfo;

public class VersionRequest extends LotteryRequest<VersionInfo> {

	public static final int API_CODE = 10003;
	
	public static final int VERSION = 3;

	private VersionRequest() {
		super(API_CODE,VERSION);
	}

	public static VersionRequest create() {
		return new VersionRequest();
	}

	@Override
	protected Object buildParams() {
		return null;
	}
}
