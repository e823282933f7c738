/*
 * Sets up Fast3 betting. It offers every K3Categories value and starts on Sum. For the chosen
 * category it builds a sum, three-number or two-number options fragment, each created with no
 * entry. Chasing is on, while filtering and the BelnoLia feature are off.
 */
package com.bratavik.lottery.betting.digit.quick.fast3;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.quick.k3.models.K3Categories;
import com.bratavik.lottery.betting.digit.views.DigitBettingBaseFragment;
import com.bratavik.lottery.betting.digit.views.DigitEvents;
import com.bratavik.lottery.core.LotteryType;

import rx.functions.Func1;

public class Fast3BettingFragment extends DigitEvents {

	/**
	 * Built once from all K3Categories values and shared by every instance.
	 */
	private static final ItemList<K3Categories> CATEGORIES = ItemList
			.of(K3Categories.values());

	public static Fast3BettingFragment newInstance(Integer category) {
		Fast3BettingFragment fragment = new Fast3BettingFragment();
		Bundle args = DigitEvents.createArguments(category);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected Fragment createOptionsFragment(
			final IDigitBettingCategory category) {
		// Matches by id rather than by identity, so any IDigitBettingCategory carrying a K3 id
		// resolves to that constant.
		K3Categories curCategory = CATEGORIES
				.find(new Func1<K3Categories, Boolean>() {

					@Override
					public Boolean call(K3Categories items) {
						return items.getId() == category.getId();
					}
				});
		DigitBettingBaseFragment fragment = null;
		// If no id matches, curCategory is null and the switch throws NullPointerException; a
		// match outside the three cases reaches the RuntimeException below.
		switch (curCategory) {
		case Sum:
			fragment = SumOptionsFragment.newInstance(null);
			break;
		case ThreeNum:
			fragment = ThreeNumOptionsFragment.newInstance(null);
			break;
		case TwoNum:
			fragment = K3TwoNumFragment.newInstance(null);
			break;
		default:
			throw new RuntimeException("投注分类不正确.");
		}
		return fragment;
	}

	@Override
	protected boolean isBelnoLiaEnabled() {
		return false;
	}

	@Override
	protected boolean isChaseEnabled() {
		return true;
	}

	@Override
	protected boolean isFilterEnabled() {
		return false;
	}

	@Override
	protected LotteryType getCategory() {
		return LotteryType.Fast3;
	}

	@Override
	protected ItemList getCategories() {
		return CATEGORIES;
	}

	@Override
	protected IDigitBettingCategory getDefaultCategory() {
		return K3Categories.Sum;
	}

}
