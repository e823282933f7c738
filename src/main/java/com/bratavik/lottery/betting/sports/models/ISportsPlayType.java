package com.bratavik.lottery.betting.sports.models;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.models.IPlayType;

/**
 * A sports play type with its options.
 */
public interface ISportsPlayType extends IPlayType {
    /**
     * @return the options of the play type, or null for a mix play type.
     */
    ItemList<ISportsOption> getOptionTypes();

    String getOptionAliases(int option);
}
