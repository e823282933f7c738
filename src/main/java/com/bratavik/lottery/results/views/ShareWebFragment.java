/*
 * Web page fragment with a back button and a share button, opened inside a single-fragment
 * activity by createIntent. The title passed at creation is stored in the arguments, read back in
 * onParseArguments and saved again with the instance state. The share button builds its share text
 * from this title and the current URL.
 */
package com.bratavik.lottery.results.views;

import android.support.v4.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import app.core.AppConfig;

import com.bratavik.android.ui.common.TitleBarButtons;
import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.models.ShareInfo;
import com.bratavik.lottery.core.navigation.HeaderViews;
import com.bratavik.lottery.core.navigation.ShareHelper;
import com.bratavik.lottery.core.views.WebFragment;
import com.bratavik.lottery.results.ResultsResources;

public class ShareWebFragment extends WebFragment implements TitleBarButtons {

    /**
     * Tag passed to the share dialog.
     */
    private static final String SHARE_TAG = "SHARE";
    private static final String TITLE_KEY = "WEB_TITLE";

    /**
     * Adds the title under TITLE_KEY to the base web arguments, which carry the URL.
     */
    public static Bundle createArguments(final String title, String url) {
        final Bundle arguments = BaseWebFragment.createArguments(url);
        arguments.putString(TITLE_KEY, title);
        return arguments;
    }

    public static Intent createIntent(final String title, String url) {
        final Class<? extends Fragment> contentCls = ShareWebFragment.class;
        final Bundle arguments = createArguments(title, url);
        // The same title serves as the activity title and is stored for sharing.
        return SingleFragmentActivity.newIntent(title, false, true, false, contentCls, arguments);
    }

    private String title;

    @Override
    public View createLeftButton(final Context context) {
        return HeaderViews.createBackButton(context, () -> this.finish());
    }

    @Override
    public View createRightButton(final Context context) {
        final ImageButton button = (ImageButton) HeaderViews.createHelpButton(context);
        // The help button is reused with a share icon, and it is hidden entirely while sharing is
        // disabled.
        button.setVisibility(AppRuntime.isShareDisabled() ? View.GONE : View.VISIBLE);
        button.setImageResource(ResultsResources.Drawable.core_icon_share);
        button.setOnClickListener((view) -> {
            // Without a title, no share dialog opens; a message asks the user to try again later.
            if (TextUtils.isEmpty(title)) {
                showMessage("还未有获取到分享信息，请稍后再试");
                return;
            }
            // Both text fields join the title and URL as "title:url"; for example, title News and
            // url u give "News:u". The app icon is used as the share image.
            final ShareInfo info =
                    new ShareInfo(title, title + ":" + getUrl(), getUrl(), null, AppConfig
                            .getAppIcon(), title + ":" + getUrl());
            if (null != getFragmentManager()) {
                ShareHelper.showShareDialog(getFragmentManager(), this, info, SHARE_TAG);
            }
        });
        return button;
    }

    @Override
    protected void onParseArguments(final Bundle arguments, final Bundle savedInstanceState) {
        super.onParseArguments(arguments, savedInstanceState);

        // Arguments take precedence over saved state, and the title stays null when both are
        // absent.
        final Bundle args = arguments != null ? arguments : savedInstanceState;
        if (args != null) {
            title = args.getString(TITLE_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(TITLE_KEY, title);
    }

}
