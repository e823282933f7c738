/*
 * Two-one page built on MixBetting. It keeps the Mix play type but switches to the TwoOne
 * category, which makes openMatchDetail open the two-one dialog. Every odds row gets the same
 * colour and text and uses the single layout.
 */
package com.bratavik.lottery.betting.sports.jj.jczqbetting;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.jj.BettingSportsResources;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqBettingCategory;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;

public class TwoOneBetting extends MixBetting {
    @Override
    protected ISportsBettingCategory getBettingCategory() {
        return JczqBettingCategory.TwoOne;
    }

    /**
     * Labels only Toto and HToto options, using each play type's own aliases rather than the
     * category's option names. Any other id gets null.
     */
    @Override
    protected String getOddsLabel(int id, int optionIndex) {
        if (id == JczqPlayType.Toto.getId()) {
            return JczqPlayType.Toto.getOptionAliases(optionIndex);
        } else if (id == JczqPlayType.HToto.getId()) {
            return JczqPlayType.HToto.getOptionAliases(optionIndex);
        }

        return null;
    }

    @Override
    protected void bindOddsView(int id, TextView view, SportsBettingSalesDataItem span) {
        view.setBackgroundColor(ContextCompat.getColor(getContext(), BettingSportsResources.color.betting_sports_dialog_mix_option_jczq_2x1_bg));
    }

    @Override
    protected boolean isSingleLayout() {
        return true;
    }

    /**
     * Every play type gets the same vertical text, and span is never read.
     */
    @Override
    protected CharSequence getOddsText(int playTypeId, SportsBettingSalesDataItem span) {

        return "2\n选\n1";
    }
}
