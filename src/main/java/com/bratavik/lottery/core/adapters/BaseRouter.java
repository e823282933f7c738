/*
 * Builds the Intents that open the app's screens. Some start an Activity directly, some host a
 * fragment in SingleFragmentActivity, and most web pages go through WebFragment.createIntent by
 * way of newTextDetailIntent. Several methods read AppRuntime flags on every call, so the same
 * method can return different targets in different app variants. Subclasses inherit all of these
 * methods and can override any of them.
 */
package com.bratavik.lottery.core.adapters;

import android.app.Activity;
import android.content.Intent;

import app.core.AppConfig;

import com.bratavik.android.ui.views.NetworkConnectionTipsFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.LoginActivity;
import com.bratavik.lottery.core.views.LoginFragment;
import com.bratavik.lottery.core.views.SimpleTextFragment;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.core.views.debug.DebugSetFragment;

public abstract class BaseRouter implements IntentFactory {
    /**
     * Uses the application context from AppConfig, so an Intent can be built without an Activity
     * at hand.
     */
    protected static Intent createActivityIntent(Class<? extends Activity> type) {
        return new Intent(AppConfig.getContext(), type);
    }

    protected static String getString(int resId) {
        return AppConfig.getContext().getResources().getString(resId);
    }

    @Override
    public Intent newSignInIntent() {
        // The sign-in target is chosen on each call. When useLoginActivity() is true, a dedicated
        // Activity opens. Otherwise LoginFragment is hosted with an empty title and no arguments.
        if (AppRuntime.useLoginActivity()) {
            return createActivityIntent(LoginActivity.class);
        }
        return SingleFragmentActivity.newIntent("", LoginFragment.class, null);
    }

    @Override
    public Intent newDebugLinkSettingIntent() {
        return SingleFragmentActivity.newIntent("调试配置", DebugSetFragment.class, null);
    }

    @Override
    public Intent newBonusOptimizeHelpIntent() {
        return newTextDetailIntent("奖金优化说明", AppConstants.WebUrls.BONUS_OPTIMIZE_URL);
    }

    @Override
    public Intent newAboutIntent() {
        return newTextDetailIntent(getString(ResourceIds.StringRes.core_about), AppConstants.WebUrls.ABOUT_URL);
    }

    /**
     * The help, about, declare, bonus-help and order-detail methods in this class all route
     * through here, so overriding this method changes every one of them.
     */
    @Override
    public Intent newTextDetailIntent(CharSequence title, String url) {
        return WebFragment.createIntent(title, url);
    }

    @Override
    public Intent newOrderDetailIntent(int schemeId) {
        // schemeId fills both the title and the URL, so LOTTERY_DETAIL_URL must take an integer
        // argument. For example, 12 gives the title 方案详情-12.
        return newTextDetailIntent(String.format("方案详情-%d", schemeId),
                String.format(AppConstants.WebUrls.LOTTERY_DETAIL_URL, schemeId));
    }

    @Override
    public Intent newTextSectionIntent(CharSequence title, String url) {
        // Differs from newTextDetailIntent only in the three boolean flags passed to WebFragment;
        // what those flags do is defined by WebFragment.
        return WebFragment.createIntent(title, url, false, false, true);
    }

    @Override
    public Intent newDeclareIntent() {
        // The title gets a fixed prefix only when neither isRecommend() nor isPublish() holds. The
        // core_declare string follows in every case.
        return newTextDetailIntent(
                (AppRuntime.isRecommend() || AppRuntime.isPublish() ? "" : "蓝鲸")
                        + getString(ResourceIds.StringRes.core_declare),
                AppConstants.WebUrls.DECLARE_URL
        );
    }

    @Override
    public Intent newExpertSearchIntent() {
        return WebFragment.createIntent(null, AppConstants.WebUrls.EXPERT_SEARCH_URL, true, false, false);
    }

    @Override
    public Intent newHelpIntent() {
        // isRecommend is checked before isInformation, so if both are true the recommend URL wins.
        // All three branches share the help-center title.
        if (AppRuntime.isRecommend()) {
            return newTextDetailIntent(getString(ResourceIds.StringRes.core_help_center), AppConstants.WebUrls.TJ_APP_URL);
        } else if(AppRuntime.isInformation()) {
            return newTextDetailIntent(getString(ResourceIds.StringRes.core_help_center), AppConstants.WebUrls.ZX_APP_URL);
        } else {
            return newTextDetailIntent(getString(ResourceIds.StringRes.core_help_center), AppConstants.WebUrls.HELP_CENTER_URL);
        }
    }

    @Override
    public Intent newNetworkTipsIntent() {
        return SingleFragmentActivity.newIntent("无网络连接", NetworkConnectionTipsFragment.class, null);
    }

    @Override
    public Intent newSimpleTextIntent(CharSequence leftText, CharSequence rightText) {
        return SingleFragmentActivity.newIntent(leftText, SimpleTextFragment.class, SimpleTextFragment.newInstance(rightText));
    }

    @Override
    public Intent newLotteryPlayHelpIntent(LotteryType lottery) {
        // PLAY_HELP_URL is formatted with lottery.getId(), so its placeholder must match the type
        // of that id. lottery must be non-null, since both arguments dereference it.
        return WebFragment.createIntent(lottery.getName() + "玩法介绍", String.format(AppConstants.WebUrls.PLAY_HELP_URL, lottery.getId()));
    }
}
