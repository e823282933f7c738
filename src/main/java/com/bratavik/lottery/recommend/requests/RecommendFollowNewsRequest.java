/*
 * Request returning RecommendFollowNews that holds no state besides its code, so create() takes no
 * arguments.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendFollowNews;

import com.bratavik.android.ui.common.LoginRequirement;

public class RecommendFollowNewsRequest extends LotteryRequest<RecommendFollowNews> implements LoginRequirement {

	public static final int API_CODE = 60303;

	private RecommendFollowNewsRequest() {
		super(API_CODE);
	}

	public static RecommendFollowNewsRequest create() {
		return new RecommendFollowNewsRequest();
	}

	@Override
	protected Object buildParams() {
		// No parameters are built; null is handed back to the base class.
		return null;
	}

}
