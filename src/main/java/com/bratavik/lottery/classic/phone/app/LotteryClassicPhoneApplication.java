/*
 * Supplies the brand-specific pieces the base LotteryApplication asks for: the launcher drawable
 * as notification icon, the app name from the im module's strings, and a new NavigationIntents on
 * each getEnvironment call.
 */
package com.bratavik.lottery.classic.phone.app;

import com.bratavik.android.lottery.R;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.main.LotteryApplication;

public class LotteryClassicPhoneApplication extends LotteryApplication {
    @Override
    protected Integer getNotificationIcon() {
        return R.drawable.ic_launcher;
    }

    @Override
    protected String getAppName() {
        return getResources().getString(com.bratavik.android.im.R.string.app_name);
    }

    @Override
    protected IntentFactory getEnvironment() {
        return new NavigationIntents();
    }
}
