/*
 * Turns one LotteryTypeInfo into a list-row view model holding a display name, a logo resource
 * picked from lottery type and play type, an even/odd flag for alternating rows, and a click
 * handler. On click, the handler resolves a LotteryType and asks the IntentFactory from
 * ServiceLocator for a betting-screen intent. It then either starts that intent through the
 * ActivityHost or shows a not-found message.
 */
package com.bratavik.lottery.main.item;

import android.content.Intent;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.bd.BjdcPlayTypeConfig;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.main.MainResources;
import com.bratavik.lottery.main.models.LotteryTypeInfo;

import app.core.ServiceLocator;

public class LotteryTypeEntry extends LoadingViewModel {
    public final String lotteryName;
    public final int logoResId;
    public final LifecycleValue<View.OnClickListener> clickHandler;
    public final boolean alternate;

    public LotteryTypeEntry(ActivityHost host, int position, LotteryTypeInfo data) {
        super(host);

        this.lotteryName = data.getName();
        this.logoResId = LotteryType.getLotteryLogoResId(data.getLotteryType(), data.getPlayType());
        // Even positions give true, so rows 0, 2 and 4 get the flag and row 3 does not.
        this.alternate = position % 2 == 0;
        // The lambda captures host and data, so each click works from this entry's own
        // LotteryTypeInfo.
        this.clickHandler = LifecycleValue.create((View v) -> {
            LotteryType lotteryType;
            // Id 100111 maps straight to Jczq without a lookup; any other id goes to the Bjdc
            // check and then to getLotteryType.
            if (data.getLotteryType() == 100111) {//如果是竞彩足球传参id100111
                lotteryType = LotteryType.Jczq;
            } else if (data.getLotteryType() == LotteryType.Bjdc.getId() && data.getPlayType() != null && data.getPlayType() == BjdcPlayTypeConfig.HWinLose.getId()) {
                lotteryType = LotteryType.Bjdc;
            } else
                lotteryType = LotteryType.getLotteryType(data.getLotteryType());
            // An id with no known LotteryType makes the click do nothing.
            if (lotteryType == null) return;
            final Intent intent;
            if (data.getLotteryType() == 100111) {//如果是竞彩足球传参id100111
                // For id 100111 the data's play type and betting category are not used: null and
                // category 1 are always passed.
                intent = ServiceLocator.get(IntentFactory.class).newBettingIntent(lotteryType.getId(), null, 1);
            } else {
                intent = ServiceLocator.get(IntentFactory.class).newBettingIntent(lotteryType.getId(), data.getPlayType(), data.getBettingCategory());
            }
            // A null intent means the factory has no betting screen for this type, so the user is
            // shown a message and nothing is started.
            if (intent == null) {
                host.showMessage(MainResources.string.betting_error_lottery_betting_not_found);
                return;
            }
            host.startActivity(intent);
        });
    }
}
