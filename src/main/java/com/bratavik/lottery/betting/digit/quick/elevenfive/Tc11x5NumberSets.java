package com.bratavik.lottery.betting.digit.quick.elevenfive;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.calc.DigitTextFormatter;

/**
 * Option labels of the 11-choose-5 games: the numbers 01 to 11.
 */
public final class Tc11x5NumberSets {
    public static final ItemList<String> numbers = ItemList.of(DigitTextFormatter.formatRange(1, 11));

    private Tc11x5NumberSets() {
    }
}
