/*
 * SuperLotto detail screen on BaseDigitResultFragment that overrides addBonusDetails to draw the
 * prize table in two row styles. Every bonus entry except the last becomes a row with a base part
 * and an add-on part, each showing name, prize and winner count; the last entry uses a simpler
 * single-value layout. The view lookups for each row land in fields, some inherited, that are
 * reassigned per row.
 */
package com.bratavik.lottery.results.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.results.ResultsResources;
import com.bratavik.lottery.results.models.DigitResultsData;

public class SuperLottoResultsFragment extends BaseDigitResultFragment {

	/**
	 * These point at the base and add-on views of the most recently inflated tier row; every loop
	 * pass reassigns them.
	 */
	private TextView baseText;
	private TextView addMoneyText;
	private TextView addCountText;
	private TextView addText;
	
	public SuperLottoResultsFragment() {
		super();
	}

	public static SuperLottoResultsFragment create() {
		return new SuperLottoResultsFragment();
	}

	@Override
	protected View createHeaderView() {
		return View.inflate(getActivity(),
				ResultsResources.Layout.results_supper_lotter_header, null);
	}

	@Override
	protected void addBonusDetails(ViewGroup detailsGroup,
			DigitResultsData.BonusDetails[] bonusDetails) {
		int length;
		// When bonusDetails is null or empty, detailsGroup is left untouched, so earlier rows stay
		// on screen.
		if ((bonusDetails != null) && (bonusDetails.length > 0)) {
			detailsGroup.removeAllViews();
			// length is the index of the last entry: with 4 entries, entries 0 to 2 become
			// two-part rows and entry 3 goes to the final layout; with 1 entry the loop is
			// skipped.
			length = bonusDetails.length - 1;
			// 一二三等奖阿
			for (int i = 0; i < length; i++) {
				View resultsItem = View.inflate(getActivity(),
						ResultsResources.Layout.results_supper_details_item,
						null);
				awardText = (TextView) resultsItem
						.findViewById(ResultsResources.Id.result_award);

				baseText = (TextView) resultsItem
						.findViewById(ResultsResources.Id.result_base);
				moneyText = (TextView) resultsItem
						.findViewById(ResultsResources.Id.result_money);
				countText = (TextView) resultsItem
						.findViewById(ResultsResources.Id.result_count);
				addCountText = (TextView) resultsItem
						.findViewById(ResultsResources.Id.result_add_count);
				addMoneyText = (TextView) resultsItem
						.findViewById(ResultsResources.Id.result_add_money);
				addText = (TextView) resultsItem
						.findViewById(ResultsResources.Id.result_add);
				DigitResultsData.BonusDetails bonus = bonusDetails[i];
				if (bonus != null) {
					awardText.setText(bonus.getName());

					// getDetails()[0] fills the base columns and getDetails()[1] the add-on
					// columns, so each entry before the last needs at least two details.
					baseText.setText(bonus.getDetails()[0].getName());
					moneyText.setText(bonus.getDetails()[0].getBonusText());
					countText.setText(bonus.getDetails()[0].getUnitsText());
					addText.setText(bonus.getDetails()[1].getName());
					addMoneyText.setText(bonus.getDetails()[1].getBonusText());
					addCountText.setText(bonus.getDetails()[1].getUnitsText());
				}
				// A null entry still adds its row, left with the layout's default text.
				detailsGroup.addView(resultsItem);
			}

			View lastResultsItem = View.inflate(getActivity(),
					ResultsResources.Layout.results_supper_lotter_lastest_item,
					null);
			awardText = (TextView) lastResultsItem
					.findViewById(ResultsResources.Id.result_award);
			moneyText = (TextView) lastResultsItem
					.findViewById(ResultsResources.Id.result_money);
			countText = (TextView) lastResultsItem
					.findViewById(ResultsResources.Id.result_count);

			// The last entry reads name, prize and count directly from its BonusDetails, not from
			// its details array.
			DigitResultsData.BonusDetails lastBonus = bonusDetails[length];
			if (lastBonus != null) {
				awardText.setText(lastBonus.getName());
				moneyText.setText(lastBonus.getBonusText());
				countText.setText(lastBonus.getUnitsText());

			}
			detailsGroup.addView(lastResultsItem);

		}

	}

	@Override
	protected LotteryType getLotteryType() {
		return LotteryType.SuperLotto;
	}
}
