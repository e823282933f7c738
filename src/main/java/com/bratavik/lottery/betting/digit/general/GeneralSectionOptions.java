package com.bratavik.lottery.betting.digit.general;

import com.bratavik.android.core.classes.ItemList;

/**
 * Option labels of a digit section: the digits 0 to 9.
 */
public final class GeneralSectionOptions {
    public static final ItemList<String> DIGITS = ItemList.of("0", "1", "2", "3", "4", "5", "6", "7", "8", "9");

    private GeneralSectionOptions() {
    }
}
