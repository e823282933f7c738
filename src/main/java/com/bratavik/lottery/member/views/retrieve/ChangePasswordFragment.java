/*
 * Lets a logged-in user change their login password, or set one when the session user has no login
 * password. onViewCreated creates a fresh subscription group, then setupViews reads the session
 * user and closes the screen if there is none. In no-login-password mode it hides the
 * current-password region, and it binds the submit button's enabled state to the pending flag of a
 * State.Reference plus the required fields being non-empty. A click validates length and
 * confirmation, then sends a ChangePasswordRequest lifted through that same reference, which keeps
 * the button disabled while the request runs. Both the button binding and the request live in the
 * subscription group that onDestroyView releases.
 */
package com.bratavik.lottery.member.views.retrieve;

import com.jakewharton.rxbinding.widget.RxTextView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.rx.logic.BooleanObservable;


import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.ChangePasswordRequest;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 修改密码
 */

public class ChangePasswordFragment extends BaseFragment implements LoginRequirement, View.OnClickListener {
    /**
     * Snapshot of the session user taken in setupViews; its isNoLoginPassword flag decides both
     * the layout mode and whether an old password is sent.
     */
    private UserInfo userInfo;
    private EditText newPasswordInput;
    private EditText currentPasswordInput;
    private EditText confirmPasswordInput;
    /**
     * Tracks the in-flight submit. The button binding reads isPending from it and submitPassword
     * lifts the request through its operator, so both use this one instance for the fragment's
     * lifetime.
     */
    private final State.Reference reference = State.Reference.create();
    /**
     * Created anew in onViewCreated and unsubscribed in onDestroyView, so each view instance gets
     * its own group.
     */
    private CompositeSubscription subscriptions;

    public ChangePasswordFragment() {

    }

    @Override
    public void onDestroyView() {
        // Stops the text-change binding and any running request so they no longer act on views
        // being destroyed.
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must exist before setupViews runs, because setupViews adds the button binding to it.
        subscriptions = new CompositeSubscription();
        setupViews(view);
    }

    protected void setupViews(View view) {
        this.newPasswordInput = (EditText) view.findViewById(MemberResources.Id.member_change_password_new);
        this.currentPasswordInput = (EditText) view.findViewById(MemberResources.Id.member_change_password_now);
        this.confirmPasswordInput = (EditText) view.findViewById(MemberResources.Id.member_change_password_confirm);

        this.userInfo = UserSession.getInstance().getUserInfo();

        // Without a session user there is nothing to change, so the screen closes before any
        // listener or binding is attached.
        if (this.userInfo == null) {
            finish();
            return;
        }

        applyNoLoginPasswordMode(view);

        final View submitButton = view.findViewById(MemberResources.Id.member_change_password_submit);
        submitButton.setOnClickListener(this);

        // 绑定确定按钮
        final BooleanObservable isPending = this.reference.isPending();

        // The button is enabled only while no request is pending and every visible field is
        // non-empty. That means new and confirm in no-login-password mode, and current, new and
        // confirm otherwise. For example, with the current field hidden and the other two filled,
        // the result is true even though the hidden field is empty.
        Subscription okButtonBinding =
                ViewBindings.bindView(submitButton).enabled
                        .bind(userInfo != null && userInfo.isNoLoginPassword() ?
                                (isPending.negate()
                                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(newPasswordInput)).negate()))
                                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(confirmPasswordInput)).negate())
                                : (isPending.negate()
                                .and(BooleanObservable.isEmpty(RxTextView.textChanges(currentPasswordInput)).negate()))
                                .and(BooleanObservable.isEmpty(RxTextView.textChanges(newPasswordInput)).negate())
                                .and(BooleanObservable.isEmpty(RxTextView.textChanges(confirmPasswordInput)).negate())
                        );
        subscriptions.add(okButtonBinding);
    }

    private void applyNoLoginPasswordMode(View view) {

        // A user without a login password has no current password to verify. So the
        // current-password title and container are hidden, and the new-password title and label
        // are retitled from string resources.
        if (userInfo != null && userInfo.isNoLoginPassword()) {
            View currentPasswordTitleView = view.findViewById(MemberResources.Id.member_change_password_now_region_title);
            View currentPasswordContainerView = view.findViewById(MemberResources.Id.member_change_password_now_region_container);

            currentPasswordTitleView.setVisibility(View.GONE);
            currentPasswordContainerView.setVisibility(View.GONE);

            final TextView titleTextView = (TextView) view.findViewById(MemberResources.Id.member_change_password_new_title);
            final TextView newLabelTextView = (TextView) view.findViewById(MemberResources.Id.member_change_password_new_label);

            titleTextView.setText(getString(MemberResources.Strings.member_change_password_login_password_setting));
            newLabelTextView.setText(getString(MemberResources.Strings.member_change_password_now));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MemberResources.Id.member_change_password_submit) {
            submitPassword();
        }
    }

    private void submitPassword() {
        String oldPassword = null;

        // oldPassword stays null in no-login-password mode, so the request then carries no old
        // password; otherwise it is the current field's text as typed.
        if (userInfo != null && !userInfo.isNoLoginPassword()) {
            oldPassword = currentPasswordInput.getText().toString();
        }

        // Length is checked before the confirmation match, so a too-short password shows the
        // length tip even if the two fields also differ.
        if (isPasswordLengthInvalid(newPasswordInput)) {
            showMessage(getString(MemberResources.Strings.member_change_password_length_tips));
            return;
        }

        final String newPassword = newPasswordInput.getText().toString();

        // 判断新密码和确认密码是否一致
        if (!TextUtils.equals(newPasswordInput.getText().toString(), confirmPasswordInput.getText().toString())) {
            showMessage("确认密码与密码不一致");
            return;
        }

        // Lifting through the reference's operator marks it pending while the request runs, which
        // disables the submit button through the binding above and blocks a second submit.
        // Failures go to ErrorHandler with the change-password failure string.
        Subscription subscription = ChangePasswordRequest.create()
                .setOldPassword(oldPassword)
                .setNewPassword(newPassword)
                .asSimpleObservable()
                .lift(this.reference.operator())
                .subscribe(new Action1<LotteryResponse<Void>>() {
                    @Override
                    public void call(LotteryResponse<Void> response) {
                        // A non-empty server message is shown, then the screen closes whether or
                        // not a message came back.
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            showMessage(response.getMessage());
                        }
                        finish();
                    }
                }, ErrorHandler.create(getActivity(), getString(MemberResources.Strings.member_change_password_failure)));

        // Held in the shared group so onDestroyView can cancel a request still running when the
        // view goes away.
        subscriptions.add(subscription);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout is also inflated by ChangePayPasswordFragment, so both screens look up the
        // same view ids.
        return inflater.inflate(MemberResources.Layout.member_change_password_not_pro, container, false);
    }

    /**
     * Counts the characters of the current text; valid lengths are 6 to 15 inclusive. So 5 or 16
     * characters return true, and 6 or 15 return false.
     */
    private boolean isPasswordLengthInvalid(EditText passwordInput) {
        final int passwordLength = passwordInput.getText().toString().length();
        return (passwordLength < 6 || passwordLength > 15);
    }

    /**
     * True when the view has no text or its text converts to an empty string.
     */
    private boolean isTextEmpty(TextView passwordInput) {
        return passwordInput.getText() == null ||
                TextUtils.isEmpty(passwordInput.getText().toString());
    }

}
