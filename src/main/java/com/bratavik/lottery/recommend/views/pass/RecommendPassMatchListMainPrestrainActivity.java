/*
 * Checks the signed-in user's status before the pass match-list screen opens, then hands off.
 * onCreate reads the lottery type and pass number from the intent built by newIntent. A non-expert
 * user gets a confirm dialog about authentication, and an expert with a non-empty cannot-pass tip
 * gets that tip in a message dialog. Anyone else goes straight to
 * RecommendPassMatchListMainFragment. handleDialogEvent recognizes the two dialogs by tag and
 * calls completed() after any event from either of them. Other dialogs are passed to the
 * superclass.
 */
package com.bratavik.lottery.recommend.views.pass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.defines.RecommendLotteryType;
import com.bratavik.lottery.core.views.PrestrainActivity;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.pay.RecommendDialogHelper;
import com.bratavik.lottery.recommend.views.AuthenticationFragment;

/**
 * 让关经过认证的期让用户选择出关场次或者到达出关页面的顶层Activity
 */
public class RecommendPassMatchListMainPrestrainActivity extends PrestrainActivity implements LoginRequirement {

    /**
     * These tags link the dialogs shown in onCreate to their branches in handleDialogEvent.
     */
    private static final String AUTH_DIALOG_TAG = "DIALOG_TAG_AUTH";
    private static final String CAN_NOT_RECOMMEND_PASS_DIALOG_TAG = "DIALOG_TAG_CAN_NOT_RECOMMEND_PASS";

    /**
     * Reuses the fragment's public keys, so the extras match what
     * RecommendPassMatchListMainFragment.newArguments stores. The Parcelable cast selects the
     * putExtra(Parcelable) overload.
     */
    public static Intent newIntent(RecommendLotteryType lotteryType, int defaultPassNumber) {
        Intent intent = BaseActivity.createIntent(RecommendPassMatchListMainPrestrainActivity.class);
        intent.putExtra(RecommendPassMatchListMainFragment.RECOMMEND_LOTTERY_TYPE_KEY, (Parcelable) lotteryType);
        intent.putExtra(RecommendPassMatchListMainFragment.DEFAULT_PASS_NUMBER_KEY, defaultPassNumber);
        return intent;
    }

    @Override
    protected boolean isShowProgressDialog() {
        return false;
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        if (AUTH_DIALOG_TAG.equals(dialog.getTag())) {
            // Only a ButtonEvent whose id equals Integer.MAX_VALUE leads to the authentication
            // page. Any other event on this dialog goes straight to completed().
            if (event instanceof BaseDialogFragment.ButtonEvent && Integer.MAX_VALUE == ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
                //弹窗未认证弹窗，如果用户确认认证，则跳转到认证页面，并关闭当前页面，取消出关
                dialog.dismiss();
                startFragment(RecommendResources.string.recommend_authentication, AuthenticationFragment.class);
            }
            // Runs for every event from the auth dialog, whether or not authentication was
            // started.
            completed();
            return;
        }
        if (CAN_NOT_RECOMMEND_PASS_DIALOG_TAG.equals(dialog.getTag())) {
            completed();
            return;
        }
        super.handleDialogEvent(dialog, event);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecommendLotteryType type = (RecommendLotteryType) getIntent().getParcelableExtra(RecommendPassMatchListMainFragment.RECOMMEND_LOTTERY_TYPE_KEY);
        // Uses the same default of 2 as the fragments when the extra is absent.
        int defaultPassNumber = getIntent().getIntExtra(RecommendPassMatchListMainFragment.DEFAULT_PASS_NUMBER_KEY, 2);
        //还没有认证
        if (UserSession.getInstance().getUserInfo().isExpert() == null || !UserSession.getInstance().getUserInfo().isExpert()) {
            // isExpert returns a Boolean, and null counts as not expert, so the authentication
            // dialog is shown in that case too.
            android.support.v4.app.DialogFragment dialog = RecommendDialogHelper.createConfirmDialog(getString(RecommendResources.string.recommend_auth_tips), getString(RecommendResources.string.recommend_button_close), getString(RecommendResources.string.recommend_button_auth), null, null, null, null, null);
            dialog.show(getSupportFragmentManager(), AUTH_DIALOG_TAG);
        } else {//没有资格出关的提示
            String tips = UserSession.getInstance().getUserInfo().getCanNotRecommendPassTips();
            // TextUtils.isEmpty covers both null and "", so an expert without a tip goes straight
            // on to the match list.
            if (!TextUtils.isEmpty(tips)) {
                MessageDialogFragment.MessageDialogFragmentBuilder builder = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault().setMessage(tips);
                builder.addOkButton();
                builder.build().show(getSupportFragmentManager(), CAN_NOT_RECOMMEND_PASS_DIALOG_TAG);
            } else {
                // type may be null if the extra was missing; the fragment then falls back to Jczq.
                startFragment(null, RecommendPassMatchListMainFragment.class, RecommendPassMatchListMainFragment.newArguments(type, defaultPassNumber));
                //打开Fragment以后，这个界面就没作用了，所有关闭这个界面
                completed();
            }
        }
    }
}
