/*
 * Binds the expandable digit results list to LotteryType.Pl3 and, for an issue, creates a
 * Pl3HeaderFragment as its detail view.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

/** 排列3开奖公告列表的view */
public class Pl3ResultsFragment extends ExpandableDigitResultsFragment {

	@Override
	protected Fragment createDetailFragment(int issueId) {
		Fragment detailFragment = Pl3HeaderFragment.create();
		// The issue id travels in the arguments under the key "ISSUE_ID", the same key
		// ResultsActivity uses for its own issue argument.
		Bundle out = new Bundle();
		out.putInt("ISSUE_ID", issueId);
		detailFragment.setArguments(out);
		return detailFragment;
	}

	@Override
	protected LotteryType getLotteryType() {
		return LotteryType.Pl3;
	}

	//region - 工厂函数

	public static Pl3ResultsFragment create() {
		return new Pl3ResultsFragment();
	}

	//endregion

}
