/*
 * Hosts the app's main web page in a HeaderWebFragment, using the main URL from the cached basic
 * data. finish is overridden to ask for confirmation, and only exitActivity, called when the
 * dialog's OK button is pressed, really closes the activity. A new intent carrying a non-negative
 * "KEY" extra replaces the web fragment so the main page loads again. Umeng analytics is told
 * about each pause and resume.
 */
package com.bratavik.lottery.main.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import app.core.AppConfig;
import app.core.platform.lifecycle.ContextReleaser;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.views.BaseWebFragment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.main.MainResources;

public class MainWebActivity extends BaseMainActivity {

    private static final String dialogTagPrefix = "MainWebActivity.";

    private static final String exitDialogTag = dialogTagPrefix + "EXIT";

    @Override
    public void exitActivity() {
        // Bypasses the overridden finish, which would otherwise show the dialog again.
        super.finish();
    }

    @Override
    public void finish() {
        final DialogFragment dialog = MessageDialogFragment.MessageDialogFragmentBuilder
                .createDefault()
                .setMessage(String.format(getString(MainResources.Strings.core_exit_reminder), AppConfig.getAppName()))
                .addOkButton()
                .addCancelButton()
                .build();
        dialog.show(getSupportFragmentManager(), exitDialogTag);
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {

        if (exitDialogTag.equals(dialog.getTag())) {
            // Only a button event with id Integer.MAX_VALUE closes the activity. Every other
            // button or event on the exit dialog is ignored here.
            if (BaseDialogFragment.ButtonEvent.class.isInstance(event) && Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                dialog.dismiss();
                exitActivity();
            }
        } else {
            super.handleDialogEvent(dialog, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(MainResources.Layout.main_web_activity);

        String appMainUrl = null;
        if (BaseDataManager.getInstance().getBasicData() != null && BaseDataManager.getInstance().getBasicData().getAppConfig() != null) {
            appMainUrl = BaseDataManager.getInstance().getBasicData().getAppConfig().getAppMainUrl();
        }

        if (TextUtils.isEmpty(appMainUrl)) {
            // Because finish is overridden, this shows the exit confirmation dialog rather than
            // closing the activity.
            finish();
            return;
        }

        final Fragment fragment = new HeaderWebFragment();
        // These arguments carry no header flag or title, so the fragment keeps its header hidden.
        fragment.setArguments(BaseWebFragment.createArguments(appMainUrl));
        getSupportFragmentManager().beginTransaction()
                .replace(MainResources.Id.main_web_container, fragment)
                .commitAllowingStateLoss();


    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        ContextReleaser.release((Context) this);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls return the latest one.
        setIntent(intent);

        // The value only gates the reload. Any value of 0 or more triggers it, and a missing extra
        // gives -1.
        final int position = intent.getIntExtra("KEY", -1);
        if (position >= 0) {
            handleIntentKey();
        }
    }

    /**
     * The MainMenu route (extra "KEY") brings back the main page: the web container loads the
     * main URL again.
     */
    private void handleIntentKey() {
        String appMainUrl = null;
        if (BaseDataManager.getInstance().getBasicData() != null && BaseDataManager.getInstance().getBasicData().getAppConfig() != null) {
            appMainUrl = BaseDataManager.getInstance().getBasicData().getAppConfig().getAppMainUrl();
        }
        // Unlike onCreate, a missing URL here leaves the current page in place.
        if (TextUtils.isEmpty(appMainUrl)) {
            return;
        }
        final Fragment fragment = new HeaderWebFragment();
        fragment.setArguments(BaseWebFragment.createArguments(appMainUrl));
        getSupportFragmentManager().beginTransaction()
                .replace(MainResources.Id.main_web_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics service can track the session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
