/*
 * Supplies the header view and lottery type that BaseDigitResultFragment asks its subclasses for,
 * fixing the type to LotteryType.Pl3.
 */
package com.bratavik.lottery.results.views;

import android.view.View;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.R;

/** 排列3详情Fragment */
public class Pl3HeaderFragment extends BaseDigitResultFragment {

	/*
	 * (non-Javadoc)
	 * @see com.bratavik.lottery.results.views.BaseDigitResultFragment#createHeaderView()
	 */
	@Override
	protected View createHeaderView() {
		// Inflates the shared digit header layout with no parent, so the caller decides where it
		// is attached.
		return View.inflate(getActivity(), R.layout.results_digit_base_header, null);

	}

	@Override
	protected LotteryType getLotteryType() {
		return LotteryType.Pl3;
	}


	//region - 工厂函数
    public static Pl3HeaderFragment create() {
        return new Pl3HeaderFragment();
    }
	//endregion
}
