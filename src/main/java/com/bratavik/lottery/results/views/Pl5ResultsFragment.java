/*
 * Ties the expandable digit results list to LotteryType.Pl5. For each detail view it asks for, it
 * creates a Pl5HeaderFragment and passes the issue id along.
 */
package com.bratavik.lottery.results.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.lottery.core.LotteryType;

/** 排列5开奖公告列表的view */
public class Pl5ResultsFragment extends ExpandableDigitResultsFragment {

    /*
	 * (non-Javadoc)
	 * @see com.bratavik.lottery.results.views.ExpandableDigitResultsFragment#createDetailFragment(int)
	 */
	@Override
	protected Fragment createDetailFragment(int issueId) {
		Fragment detailFragment = Pl5HeaderFragment.create();
		// The issue id is stored in the fragment arguments under "ISSUE_ID" before the fragment is
		// returned, so the detail page can read which issue to show.
		Bundle out = new Bundle();
		out.putInt("ISSUE_ID", issueId);
		detailFragment.setArguments(out);
		return detailFragment;
	}

	@Override
	protected LotteryType getLotteryType() {
		return LotteryType.Pl5;
	}

	//region - 工厂函数

	public static Pl5ResultsFragment create() {
		return new Pl5ResultsFragment();
	}

	//endregion
}
