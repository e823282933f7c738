/*
 * Keeps the inherited Mix play type but uses the Toto category, so match dialogs offer only Toto
 * and HToto options.
 */
package com.bratavik.lottery.betting.sports.jj.jczqbetting;

import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;

public class TotoBetting extends MixBetting {
    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.Toto;
    }
}
