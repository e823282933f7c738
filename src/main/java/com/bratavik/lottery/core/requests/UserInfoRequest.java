/*
 * Fetches the UserInfo of the current session from API 20001 with no parameters, and is typed as a
 * LoginRequirement.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.lottery.core.models.UserInfo;

public class UserInfoRequest extends LotteryRequest<UserInfo> implements LoginRequirement {

	public static final int API_CODE = 20001;

	private UserInfoRequest() {
		super(API_CODE);
	}

	public static UserInfoRequest create() {
		return new UserInfoRequest();
	}

	@Override
	protected Object buildParams() {
		return null;
	}
}
