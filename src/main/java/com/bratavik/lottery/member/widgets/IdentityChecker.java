/*
 * A headless fragment that checks whether the logged-in user has a real name and id number before
 * letting a caller go on. check stores the caller and callback, then does one of three things:
 * shows a not-logged-in toast, shows a dialog asking the user to bind identity, or calls
 * onVerified. handleDialogEvent reacts to that dialog by opening the binding screen for whatever
 * the user still lacks, or the recharge screen when nothing is missing. check must run first,
 * because the handler needs the stored fragment and callback.
 */
package com.bratavik.lottery.member.widgets;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import app.core.ServiceLocator;

import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialogFragment;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.views.binding.BindingIdentityCardFragment;
import com.bratavik.lottery.member.views.binding.BindingPhoneFragment;
import com.bratavik.lottery.member.views.binding.BindingUserInfoFragment;

/**
 * 身份验证
 */
public class IdentityChecker extends BaseFragment {
    /**
     * Marks the dialog this checker shows, so handleDialogEvent can tell it apart from other
     * dialogs.
     */
    private static final String DIALOG_TAG_IDENTITY_CHECKER = "dialog_tag_identity_checker";

    /**
     * Both are set by check and kept afterward; the dialog handler acts only when both are
     * non-null.
     */
    private Fragment targetFragment;
    private IdentityCheckCallback callback;

    public static IdentityChecker create() {
        return new IdentityChecker();
    }

    /**
     * IdentityCheck回调
     */
    public interface IdentityCheckCallback {
        /**
         * 获取回调的requestCode
         *
         * @return requestCode
         */
        int getRequestCode();

        /**
         * 验证通过回调此函数
         */
        void onVerified();
    }

    @Override
    public void handleDialogEvent(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        // Events from any other dialog go to the base handling unchanged.
        if (!DIALOG_TAG_IDENTITY_CHECKER.equals(dialog.getTag())) {
            super.handleDialogEvent(dialog, event);
            return;
        }

        // Only a button event whose id is Integer.MAX_VALUE acts and dismisses the dialog. Any
        // other event from this dialog is ignored and leaves it open.
        if (event instanceof BaseDialogFragment.ButtonEvent && Integer.MAX_VALUE ==
                ((BaseDialogFragment.ButtonEvent) event).getButtonId()) {
            if (targetFragment != null && callback != null) {
                UserInfo info = UserSession.getInstance().getUserInfo();
                // With no user info, the dialog is dismissed without opening anything.
                if (info != null) {
                    // The binding screen depends on what is missing: neither value gives the combined
                    // screen, otherwise the single missing one. The identity counts as missing when
                    // the real name or id number is empty, as in check().
                    boolean identityMissing = TextUtils.isEmpty(info.getRealName())
                            || TextUtils.isEmpty(info.getIdNumber());
                    if (info.getPhoneNumber() == null && identityMissing) {
                        startFragment(MemberResources.Strings.member_check_identify, false, true, false,
                                BindingUserInfoFragment.class, null);
                    } else if (identityMissing) {
                        startFragment(MemberResources.Strings.member_check_identify, false, true, false,
                                BindingIdentityCardFragment.class,
                                null);
                    } else if (info.getPhoneNumber() == null) {
                        startFragment(MemberResources.Strings.member_check_identify, false, true, false,
                                BindingPhoneFragment.class,
                                null);
                    } else {
                        // Reached only when the phone number is non-null and both identity values
                        // are non-empty.
                        startActivity(ServiceLocator.get(IntentFactory.class).newRechargeIntent());
                    }
                }
            }
            dialog.dismiss();
        }
    }

    /**
     * 验证身份
     */
    public void check(Fragment fragment, IdentityCheckCallback callback) {
        targetFragment = fragment;
        this.callback = callback;
        // The toast and dialog read strings through the caller, so fragment must be attached when
        // check is called.
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            Toast.makeText(fragment.getActivity(), fragment.getString(MemberResources.Strings.member_err_not_login),
                    Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(userInfo.getRealName()) || TextUtils.isEmpty(userInfo.getIdNumber())) {
            showIdentityDialog(fragment);
        } else {
            callback.onVerified();
        }
    }

    /**
     * 显示对话框提示绑定身份信息
     *
     * @param fragment 调起身份绑定时需要回调的fragment
     */
    private void showIdentityDialog(Fragment fragment) {
        Fragment dialog = MessageDialogFragment.MessageDialogFragmentBuilder.createDefault()
                .setMessage(fragment.getString(MemberResources.Strings.member_identity_must))
                .addOkButton()
                .addCancelButton()
                .build();
        // The dialog's target is this checker rather than the caller, which matches the tag test
        // in handleDialogEvent.
        dialog.setTargetFragment(this, 0);
        FragmentManager fm = fragment.getFragmentManager();
        // Without a fragment manager no dialog is added, and the check ends with no feedback.
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, DIALOG_TAG_IDENTITY_CHECKER);
            ft.commitAllowingStateLoss();
        }
    }
}
