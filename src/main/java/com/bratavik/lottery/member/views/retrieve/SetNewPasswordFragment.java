/*
 * Sets a new login or payment password at the end of a retrieval flow; a boolean stored under one
 * key picks which. onCreate reads that flag from saved state, or else from the arguments built by
 * createArguments. onViewCreated picks the title and labels from it, binds the OK button to a
 * per-view State.Reference and both fields being non-empty, and subscribes to clicks. A click
 * checks length and confirmation, sends the reset request for the chosen kind lifted through that
 * state, and closes the screen on success.
 */
package com.bratavik.lottery.member.views.retrieve;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.rx.logic.BooleanObservable;


import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.RetrieveLoginPasswordResetRequest;
import com.bratavik.lottery.member.requests.RetrievePayPasswordResetRequest;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 设置新密码
 */

public class SetNewPasswordFragment extends BaseFragment {

    /**
     * Starts as an empty subscription, so onDestroyView can unsubscribe it even if no view was
     * created; onViewCreated replaces it with the view's group.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * 是否找回支付密码
     */
    private boolean retrievePayPassword;

    /**
     * The same key is used in saved state and in the arguments from createArguments.
     */
    private final static String RETRIEVE_PAY_PASSWORD_KEY = "IS_RETRIEVE_PAY_PASSWORD";

    public SetNewPasswordFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is used only when it holds the key; otherwise the arguments are read, so a
        // saved bundle without the flag still falls back to them.
        if (savedInstanceState == null || !savedInstanceState.containsKey(RETRIEVE_PAY_PASSWORD_KEY)) {
            savedInstanceState = getArguments();
        }

        // If neither bundle has the key, the flag keeps its default of false, which selects the
        // login-password case.
        if (savedInstanceState != null && savedInstanceState.containsKey(RETRIEVE_PAY_PASSWORD_KEY)) {
            this.retrievePayPassword = savedInstanceState.getBoolean(RETRIEVE_PAY_PASSWORD_KEY, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_set_new_password, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes the group holding the button binding and the click subscription, so clicks
        // on a destroyed view start no new requests.
        this.subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View okButton = view.findViewById(MemberResources.Id.member_ok);
        final TextView passwordInput = (TextView) view.findViewById(MemberResources.Id.member_password);
        final TextView confirmPasswordInput = (TextView) view.findViewById(MemberResources.Id.member_password_confirm);
        final TextView passwordLable = (TextView) view.findViewById(MemberResources.Id.member_password_title);
        final TextView passwordConfirmLable = (TextView) view.findViewById(MemberResources.Id.member_password_confirm_title);

        // Stored in the field so that onDestroyView releases everything added to it.
        CompositeSubscription subs = new CompositeSubscription();
        this.subscription = subs;

        // Every visible text follows the flag: payment wording when true, login wording when
        // false.
        setTitle(retrievePayPassword ? "设置新支付密码" : "设置新登录密码");
        passwordLable.setText(retrievePayPassword ? "新支付密码：" : "新登录密码：");
        passwordConfirmLable.setText(retrievePayPassword ? "确认支付密码：" : "确认登录密码：");

        // 绑定确定按钮
        final State.Reference state = State.Reference.create();
        BooleanObservable isPending = state.isPending();

        // Enabled only while no request is pending and both fields are non-empty. The requests
        // below are lifted through this state, so the button is disabled while one runs.
        Subscription okButtonBinding =
                ViewBindings.bindView(okButton).enabled
                        .bind((isPending.negate()
                                .and(BooleanObservable.isEmpty(RxTextView.textChanges(passwordInput)).negate()))
                                .and(BooleanObservable.isEmpty(RxTextView.textChanges(confirmPasswordInput)).negate())
                        );
        subs.add(okButtonBinding);

        // 设置确定事件
        subs.add(RxView.clicks(okButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Length is checked before the match, so a 5-character password shows the length
                // tip even if the confirmation differs.
                if (isPasswordInvalid(passwordInput)) {
                    showMessage(getString(MemberResources.Strings.member_change_password_length_tips));
                    return;
                }

                // A mismatch shows the message and no request is sent.
                if (!TextUtils.equals(passwordInput.getText().toString(), confirmPasswordInput.getText().toString())) {
                    showMessage("确认密码与密码不一致");
                    return;
                }

                // The state that drives the button is lifted onto each request.

                if (retrievePayPassword) {
                    // Payment case: sends the new password through the pay-password reset request.
                    // A non-empty server message is shown before the screen closes, and failures
                    // go to ErrorHandler with the generic operation-failed string.
                    RetrievePayPasswordResetRequest.create()
                            .setPassword(passwordInput.getText().toString())
                            .asSimpleObservable()
                            .lift(state.operator())
                            .subscribe(new Action1<LotteryResponse<Void>>() {
                                @Override
                                public void call(LotteryResponse<Void> response) {
                                    if (!TextUtils.isEmpty(response.getMessage())) {
                                        showMessage(response.getMessage());
                                    }
                                    finish();
                                }
                            }, ErrorHandler.create(getActivity(), getString(MemberResources.Strings.core_err_operation_failed)));
                } else {
                    // Login case: same flow as the payment branch, but using the login-password
                    // reset request.
                    RetrieveLoginPasswordResetRequest.create()
                            .setPassword(passwordInput.getText().toString())
                            .asSimpleObservable()
                            .lift(state.operator())
                            .subscribe(new Action1<LotteryResponse<Void>>() {
                                @Override
                                public void call(LotteryResponse<Void> response) {
                                    if (!TextUtils.isEmpty(response.getMessage())) {
                                        showMessage(response.getMessage());
                                    }
                                    finish();
                                }
                            }, ErrorHandler.create(getActivity(), getString(MemberResources.Strings.core_err_operation_failed)));
                }

            }
        }));


    }

    /**
     * 是否输入无效密码
     */
    private boolean isPasswordInvalid(TextView passwordInput) {
        //判断输入密码框密码是否符合要求
        final int lengh = passwordInput.getText().toString().length();

        // True for empty text or a length outside 6 to 15. For example, 0, 5 or 16 characters are
        // invalid, while 6 and 15 are valid.
        return passwordInput.getText() == null ||
                TextUtils.isEmpty(passwordInput.getText().toString()) ||
                lengh < 6 ||
                lengh > 15;
    }

    /**
     * 根据不同条件创建参数Bundle对象
     *
     * @param isRetrievePayPassword 是否找回支付密码
     * @return 参数Bundle
     */
    public static Bundle createArguments(Boolean isRetrievePayPassword) {
        // putBoolean takes a primitive, so the Boolean argument is unboxed and must not be null.
        Bundle arguments = new Bundle();
        arguments.putBoolean(RETRIEVE_PAY_PASSWORD_KEY, isRetrievePayPassword);
        return arguments;
    }

}
