package com.bratavik.lottery.betting.digit.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.models.IBettingCategory;

/**
 * A betting category of a digit lottery: a tab with its description and the play types it offers.
 */
public interface IDigitBettingCategory extends IBettingCategory {
    String getDescription();

    ItemList<IDigitPlayType> getPlayTypes();
}
