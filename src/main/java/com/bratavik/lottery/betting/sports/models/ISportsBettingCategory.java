package com.bratavik.lottery.betting.sports.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.models.IBettingCategory;

/**
 * A sports betting category: the play types it mixes and the least number of matches a bet needs.
 */
public interface ISportsBettingCategory extends IBettingCategory {
    String getLongName();

    int getMinSelectMatchBettingAmount();

    String getOptionName(int playType, int option);

    ItemList<ISportsPlayType> getPlayTypes();
}
