/*
 * Changes the logged-in user's payment password, reusing the login change-password layout and
 * relabeling its fields. onViewCreated reads the session user and closes the screen when there is
 * none. It then binds the submit button to the reference's pending flag and all three fields being
 * non-empty, and rewrites titles, labels and the current-password hint. A submit validates length
 * and confirmation, then sends a PayPasswordModifyRequest with the old and new passwords and the
 * user's current payment-password status, lifted through the same reference. The button binding
 * sits in a CompositeSubscription and the request in a SerialSubscription; both are rebuilt in
 * onViewCreated and released in onDestroyView.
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
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.PayPasswordModifyRequest;
import com.bratavik.lottery.member.requests.PayPasswordParams;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

/**
 * 修改支付密码
 */

public class ChangePayPasswordFragment extends BaseFragment implements LoginRequirement {
    private EditText newPasswordInput;
    private EditText currentPasswordInput;
    private EditText confirmPasswordInput;
    /**
     * Session user captured in onViewCreated. submitPassword reads its payment-password status,
     * and the submit listener is attached only after this is found non-null.
     */
    private UserInfo userInfo;
    /**
     * Holds at most the latest submit request, because setting a new one unsubscribes the previous
     * one.
     */
    private SerialSubscription submitSubscription = new SerialSubscription();
    /**
     * Pending while a submit runs; the button binding reads it, and each request is lifted through
     * its operator.
     */
    private final State.Reference reference = State.Reference.create();
    private CompositeSubscription subscriptions;

    public ChangePayPasswordFragment() {

    }

    @Override
    public void onDestroyView() {
        // Both containers are released, so the button binding and any running request stop before
        // the views are destroyed.
        this.subscriptions.unsubscribe();
        this.submitSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        subscriptions = new CompositeSubscription();
        // A fresh SerialSubscription replaces one unsubscribed by an earlier onDestroyView. An
        // unsubscribed one would cancel every request set on a recreated view at once.
        submitSubscription = new SerialSubscription();

        this.newPasswordInput = (EditText) view.findViewById(MemberResources.Id.member_change_password_new);
        this.currentPasswordInput = (EditText) view.findViewById(MemberResources.Id.member_change_password_now);
        this.confirmPasswordInput = (EditText) view.findViewById(MemberResources.Id.member_change_password_confirm);

        this.userInfo = UserSession.getInstance().getUserInfo();

        // A missing session user closes the screen before the listener, binding and labels are
        // set.
        if (this.userInfo == null) {
            finish();
            return;
        }

        final View submitButton = view.findViewById(MemberResources.Id.member_change_password_submit);
        submitButton.setOnClickListener(v -> submitPassword());

        // 绑定确定按钮
        final BooleanObservable isPending = this.reference.isPending();

        // All three fields stay visible here, so the button needs current, new and confirm all
        // non-empty and no request pending.
        Subscription okButtonBinding =
                ViewBindings.bindView(submitButton).enabled
                        .bind((isPending.negate()
                                .and(BooleanObservable.isEmpty(RxTextView.textChanges(currentPasswordInput)).negate()))
                                .and(BooleanObservable.isEmpty(RxTextView.textChanges(newPasswordInput)).negate())
                                .and(BooleanObservable.isEmpty(RxTextView.textChanges(confirmPasswordInput)).negate())
                        );
        subscriptions.add(okButtonBinding);

        // 定义布局结构
        final View currentPasswordTitleView = view.findViewById(MemberResources.Id.member_change_password_now_region_title);
        // The shared layout's texts describe the login password, so the current-password title,
        // label and hint are overwritten with payment-password wording.
        final TextView currentPayPasswordTitle = (TextView) view.findViewById(MemberResources.Id.member_change_password_now_region_title);
        currentPayPasswordTitle.setText("验证当前支付密码");
        final TextView currentPayPasswordLabel = (TextView) view.findViewById(MemberResources.Id.member_change_password_now_label);
        currentPayPasswordLabel.setText("支付密码 ：");
        this.currentPasswordInput.setHint("请输入当前支付密码");

        // The new-password and confirm sections get payment-password wording in the same way.
        final TextView titleTextView = (TextView) view.findViewById(MemberResources.Id.member_change_password_new_title);
        final TextView newLabelTextView = (TextView) view.findViewById(MemberResources.Id.member_change_password_new_label);
        final TextView confirmLabelTextView = (TextView) view.findViewById(MemberResources.Id.member_change_password_confirm_label);

        titleTextView.setText("设置新支付密码");
        newLabelTextView.setText("新支付密码 ：");
        confirmLabelTextView.setText("确认支付密码 ：");
    }

    private void submitPassword() {
        // The old password is always read, since the current field is always shown and the button
        // binding requires it.
        String oldPassword = currentPasswordInput.getText().toString();

        // Same 6 to 15 character rule and order as the login screen: length first, then the
        // confirmation match.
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

        //设置支付密码请求参数
        PayPasswordParams params = new PayPasswordParams();
        params.setOldPassword(oldPassword);
        params.setNewPassword(newPassword);
        // The session user's current payment-password status is passed unchanged alongside the two
        // passwords.
        params.setStatus(this.userInfo.getPayPasswordStatus());

        State.Reference state = this.reference;
        // Lifting through the reference marks it pending while the request runs, which disables
        // the button. On success a non-empty server message is shown; failures go to ErrorHandler
        // with the payment-password failure string.
        Subscription subscription = PayPasswordModifyRequest.create().setParams(params)
                .asSimpleObservable()
                .lift(state.operator())
                .subscribe(response -> {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        showMessage(response.getMessage());
                    }
                }, ErrorHandler.create(getActivity(), getString(MemberResources.Strings.member_pay_password_failure)));
        // Setting the serial subscription unsubscribes any earlier request still held there.
        this.submitSubscription.set(subscription);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_change_password_not_pro, container, false);
    }


    /**
     * Valid lengths are 6 to 15 characters inclusive; for example, 5 returns true and 15 returns
     * false.
     */
    private boolean isPasswordLengthInvalid(EditText passwordInput) {
        final int passwordLength = passwordInput.getText().toString().length();
        return (passwordLength < 6 || passwordLength > 15);
    }
}
