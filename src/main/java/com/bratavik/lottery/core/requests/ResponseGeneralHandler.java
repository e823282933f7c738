/*
 * Applies the app-wide side effects of each LotteryResponseWrapper as an rx Action1. It stores the
 * session info, then, on success, syncs login state, base data, the general data cache and the
 * user info hash. On failure it only acts on result code 201, which logs the user out.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.GeneralDataCache;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.ExtraData;
import com.bratavik.lottery.core.models.GeneralData;
import com.bratavik.lottery.core.models.UserInfo;

import rx.functions.Action1;

public class ResponseGeneralHandler<T> implements Action1<LotteryResponseWrapper<T>> {

	protected ResponseGeneralHandler() {
	}

	public static <T> ResponseGeneralHandler<T> create() {
		return new ResponseGeneralHandler<>();
	}

	@Override
	public void call(LotteryResponseWrapper<T> lotteryResponseWrapper) {
		// Runs before the null-response check, so a wrapper without a response still updates the
		// session.
		AppRuntime.setSession(lotteryResponseWrapper.getSessionInfo());

		if (lotteryResponseWrapper.getResponse() == null) {
			return;
		}
		
		if (lotteryResponseWrapper.getResponse().isSuccess()) {

			// A successful response that carries no login hash clears the local login.
			if (lotteryResponseWrapper.getLoginInfoHash() == null) {
				UserSession.getInstance().logout(false);
			}

			ExtraData extraData = lotteryResponseWrapper.getResponse().getExtraData();
			BasicData data = null;
			String baseDataVersion = lotteryResponseWrapper.getBaseDataVersion();
			if (baseDataVersion != null) {

				if (extraData != null) {
					data =  extraData.getBasicData();
				}

				// Bundled data is applied under the server's version. Without bundled data, a
				// refresh happens only when the versions differ: server "12" against local "11"
				// refreshes, while "12" against "12" does nothing.
				if (data != null) {
					BaseDataManager.getInstance().applyUpdate(baseDataVersion, data);
				} else if (!baseDataVersion.equals(BaseDataManager.getInstance()
						.getVersion())) {
					BaseDataManager.getInstance().refresh();
				}
			}

			GeneralData generalData = null;

			if (extraData != null) {
				generalData = extraData.getGeneralData();
			}

			// Runs even when generalData is null, so a response without it passes null to the
			// cache.
			GeneralDataCache.getInstance().set(generalData);

			UserInfo userInfo = UserSession.getInstance().getUserInfo();
			if (userInfo != null) {
				// User info is refreshed only when the server sent a hash and it differs from the
				// stored user's hash.
				if (lotteryResponseWrapper.getLoginInfoHash() != null
						&& !userInfo.getHash().equals(lotteryResponseWrapper.getLoginInfoHash())) {
					UserSession.getInstance().refresh();
				}
			}

		} else {

			// Code 102 deliberately takes no action. Any code other than 102 and 201 is ignored
			// too.
			if (lotteryResponseWrapper.getResponse().getResultCode() == 102) {
			} else if (lotteryResponseWrapper.getResponse().getResultCode() == 201) {

				UserSession.getInstance().logout(false);
			}
		}
	}
}
