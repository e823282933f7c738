package com.bratavik.lottery.classic.phone.app.views;

import com.bratavik.android.lottery.R;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.main.views.WelcomeBaseActivity;

public class WelcomeActivity extends WelcomeBaseActivity {
    /**
     * %s takes the version name; "6.2.5" gives "All Rights Reserved by examplebrand.example 6.2.5
     * for Android".
     */
    private final String copyrightFormat = "All Rights Reserved by examplebrand.example %s for Android";

    @Override
    public String getSlogan() {
        // The version name comes from the runtime app info, not from BuildConfig.
        return String.format(copyrightFormat, (AppRuntime.getAppInfo().getVersionName()));
    }

    @Override
    protected int getLogoResource() {
        return R.mipmap.lcp_welcome_logo;
    }
}
