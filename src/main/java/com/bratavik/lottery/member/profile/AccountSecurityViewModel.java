/*
 * Drives an account security screen. It exposes observable flags that the view binds to, and click
 * listeners that open the matching fragments through the `ActivityHost`. The constructor
 * subscribes to the user session, so each new user info refreshes every flag, and a null user
 * finishes the screen. The hide-username click opens an edit-text dialog. Its result returns
 * through `onDialogResult`, which checks the entered length and then sends `HideUserNameRequest`,
 * posting true and then false on the host event bus around the request.
 */
package com.bratavik.lottery.member.profile;

import android.support.annotation.DrawableRes;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.EditTextDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.params.BooleanTextParams;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.HideUserNameRequest;
import com.bratavik.lottery.member.views.bank.BankCardListFragment;
import com.bratavik.lottery.member.views.retrieve.LoginPasswordFragment;
import com.bratavik.lottery.member.views.retrieve.PayPasswordMainFragment;
import com.bratavik.lottery.member.views.retrieve.PayPasswordSetFragment;
import com.bratavik.lottery.member.views.retrieve.WithdrawalVerifyFragment;

import rx.Subscription;
import rx.subscriptions.SerialSubscription;

public class AccountSecurityViewModel extends UserInfoPresenter {
    /**
     * This tag connects the dialog shown in `hideUserNameClick` to its branch in `onDialogResult`,
     * so both places must use this constant.
     */
    private static final String dialogTagUserNameHidden = "DIALOG_TAG_USER_NAME_HIDDEN";
    public final SubjectValue<Boolean> notNewApp = SubjectValue.createEmpty();
    public final SubjectValue<Boolean> hasLoginPassword = SubjectValue.createEmpty();
    public final SubjectValue<Boolean> hasSafeCode = SubjectValue.createEmpty();
    public final SubjectValue<Boolean> drawingVerifyOn = SubjectValue.createEmpty();
    public final SubjectValue<Integer> hiddenNameLength = SubjectValue.createEmpty();
    public final SubjectValue<Boolean> phoneBound = SubjectValue.createEmpty();
    public final SubjectValue<Boolean> realNameBound = SubjectValue.createEmpty();
    public final SubjectValue<Boolean> bankCardBound = SubjectValue.createEmpty();
    public final LifecycleValue<View.OnClickListener> loginPasswordClick = LifecycleValue.create(v -> getHost().startFragment("登录密码", LoginPasswordFragment.class));
    public final LifecycleValue<View.OnClickListener> payPasswordClick = LifecycleValue.create(v -> {
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();
        // A null user info counts as having no pay password, so the set-password fragment opens
        // rather than the main one.
        if (userInfo == null ? false : userInfo.getPayPasswordStatus().isPayPassword()) {
            getHost().startFragment("支付密码", PayPasswordMainFragment.class);
        } else {
            getHost().startFragment(null, PayPasswordSetFragment.class);
        }
    });
    public final LifecycleValue<View.OnClickListener> drawingVerifyClick = LifecycleValue.create(v -> {
        // `drawingVerifyOn` is empty until the first user info arrives. A null value is treated as
        // off, so the title is the open string.
        getHost().startFragment(drawingVerifyOn.getValue() != null && drawingVerifyOn.getValue() ? MemberResources.string.member_drawing_verify_close : MemberResources.string.member_drawing_verify_open,
                WithdrawalVerifyFragment.class);
    });
    public final LifecycleValue<View.OnClickListener> hideUserNameClick = LifecycleValue.create(v -> {
        final UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        final int length = userInfo.getUserNameLength();
        // The hint is formatted with the user name length. The last argument is the digit count of
        // that length, for example 2 when the length is 12.
        final DialogFragment fragment = EditTextDialogFragment.EditTextDialogFragmentBuilder
                .createText(DirectionType.Bottom, getHost().getString(MemberResources.string.member_identity_hide_username),
                        null,
                        String.format(getHost().getString(MemberResources.string.member_hide_username_length_hint), length),
                        String.valueOf(length).length()).build();
        getHost().showDialogFragment(fragment, dialogTagUserNameHidden);
    });
    public final LifecycleValue<View.OnClickListener> bankCardClick = LifecycleValue.create(v -> {
        getHost().startFragment(MemberResources.string.core_binding_bank_card, BankCardListFragment.class);
    });

    /**
     * Setting a new request replaces and unsubscribes the previous one, so at most one hide
     * request is active at a time.
     */
    private final SerialSubscription subscription = new SerialSubscription();

    private AccountSecurityViewModel(ActivityHost host) {
        super(host, null);
        // Binding the serial subscription to view destruction cancels any pending hide request
        // when the view goes away.
        bindUntilDestroyView(subscription);
        UserSession.getInstance()
                .observeUserInfo()
                .compose(bindUntilDestroyView())
                .subscribe(userInfo -> {
                    // A null user info is treated as having no session, so the screen closes
                    // instead of showing stale flags.
                    if (userInfo == null) {
                        getHost().finish();
                        return;
                    }
                    hasLoginPassword.setValue(!userInfo.isNoLoginPassword());
                    hasSafeCode.setValue(UserSession.hasPayPassword());
                    drawingVerifyOn.setValue(UserSession.needsWithdrawalVerification());
                    hiddenNameLength.setValue(userInfo.getUserNameHiddenLength());
                    phoneBound.setValue(!TextUtils.isEmpty(userInfo.getPhoneNumber()));
                    // Real name counts as bound only when both the real name and the id number are
                    // non-empty.
                    realNameBound.setValue(!TextUtils.isEmpty(userInfo.getRealName()) && !TextUtils.isEmpty(userInfo.getIdNumber()));
                    bankCardBound.setValue(userInfo.getBanks() != null && userInfo.getBanks().length > 0);
                });
        // Set once at construction, unlike the other flags, which are refreshed on each user info
        // emission.
        notNewApp.setValue(AppRuntime.isNotNewApp());
    }

    /**
     * The constructor is private, so instances are created only through this factory.
     */
    public static AccountSecurityViewModel create(ActivityHost host) {
        return new AccountSecurityViewModel(host);
    }

    @Override
    public boolean onDialogResult(DialogFragment dialog, BaseDialogFragment.DialogEvent event) {
        final String tag = dialog.getTag();
        if (dialogTagUserNameHidden.equals(tag)) {
            // A matching tag with any other event type skips the superclass and falls through to
            // return false.
            if (EditTextDialogFragment.EditTextResult.class.isInstance(event)) {
                final EditTextDialogFragment.EditTextResult result = (EditTextDialogFragment.EditTextResult) event;
                final UserInfo userInfo = UserSession.getInstance().getUserInfo();
                final String text = result.getText();
                // Empty input becomes null and is handled on the next line as a cancel.
                final Integer length = TextUtils.isEmpty(text) ? null : Integer.parseInt(text);
                // A missing user, empty input or negative length closes the dialog and sends no
                // request, yet still reports the result as handled.
                if (userInfo == null || length == null || length < 0) {
                    dialog.dismiss();
                    return true;
                }
                // The dialog stays open with a message when the entry exceeds the name length. For
                // example, a 6-character name with an entry of 8 is rejected, while an entry of 6
                // passes.
                if (userInfo.getUserNameLength() < length) {
                    getHost().showMessage("隐藏的长度不能超过用户名长度");
                    return true;
                }
                dialog.dismiss();
                // True is posted before the request and false in `doOnTerminate`, so the false
                // follows both success and error.
                getHost().getEventBus().onNext(BooleanTextParams.of(true));
                subscription.set(HideUserNameRequest.create()
                        .setHideAmount(length)
                        .asSimpleObservable()
                        .doOnTerminate(() -> getHost().getEventBus().onNext(BooleanTextParams.of(false)))
                        .subscribe(response -> {
                            // The server message is shown only when it is non-empty. Nothing here
                            // changes the local flags.
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                getHost().showMessage(response.getMessage());
                            }
                        }, ErrorHandler.create(getHost().getActivity(), getHost().getString(MemberResources.string.core_err_operation_failed))));
                return true;
            }
        } else if (super.onDialogResult(dialog, event)) {
            return true;
        }
        return false;
    }

    @DrawableRes
    public int getStatusTextRes(boolean value) {
        // Maps a flag to the "set" or "not set" drawable for a row's status.
        return value ? MemberResources.drawable.core_have_set : MemberResources.drawable.core_not_set;
    }

    @Override
    protected boolean shouldShowLoadingDialog() {
        return true;
    }
}
