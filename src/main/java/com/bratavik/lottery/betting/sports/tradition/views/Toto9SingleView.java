/*
 * Toto9 version of Toto14SingleView: it keeps the single option row and dan support, and only
 * switches the lottery type and sends confirmation to Toto9DanView.
 */
package com.bratavik.lottery.betting.sports.tradition.views;

import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.LotteryType;

public class Toto9SingleView extends Toto14SingleView {

    public static Toto9SingleView create() {
        return new Toto9SingleView();
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Toto9;
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getBettingActivityClass() {
        return Toto9DanView.class;
    }
}
