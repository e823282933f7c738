/*
 * Sets a payment password for the first time, together with the ranges it covers: cash payment and
 * virtual payment, each toggled by a switch. onViewCreated sets the title and shows or hides the
 * virtual-payment row from AppRuntime. For a logged-in user it turns both switches on and ties the
 * submit button to the pending flag and both fields being non-empty; without a user the screen
 * closes. On submit the two fields must match. A PayPasswordSetRequest is then sent with no old
 * password, the new password and a status built from the switches, and the screen closes on
 * success.
 */
package com.bratavik.lottery.member.views.retrieve;

import com.jakewharton.rxbinding.widget.RxTextView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.rx.logic.BooleanObservable;


import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.PayPasswordParams;
import com.bratavik.lottery.member.requests.PayPasswordSetRequest;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

public class PayPasswordSetFragment extends BaseFragment implements LoginRequirement {
    private EditText passwordInput;
    private EditText passwordConfirmInput;
    private SwitchButton cashPaymentSwitch;
    private SwitchButton virtualPaymentSwitch;
    /**
     * Holds the latest submit request; onDestroyView replaces it with a fresh instance so a later
     * view can still set requests.
     */
    private SerialSubscription submitSubscription = new SerialSubscription();
    /**
     * Created once with the fragment and cleared rather than unsubscribed in onDestroyView, so it
     * still accepts the next view's button binding.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Pending while a submit runs; the button binding reads it, and each request is lifted through
     * its operator.
     */
    private final State.Reference submitState = State.Reference.create();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_pay_password_set, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing cancels a running submit. The container is then replaced, because an
        // unsubscribed SerialSubscription would cancel any request set later.
        this.submitSubscription.unsubscribe();
        this.submitSubscription = new SerialSubscription();
        this.subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(MemberResources.Strings.member_pay_password_set_title));
        this.cashPaymentSwitch = (SwitchButton) view.findViewById(MemberResources.Id.member_pay_password_range_cash_payment);
        this.virtualPaymentSwitch = (SwitchButton) view.findViewById(MemberResources.Id.member_pay_password_range_virtual_payment);
        this.passwordInput = (EditText) view.findViewById(MemberResources.Id.member_pay_password);
        this.passwordConfirmInput = (EditText) view.findViewById(MemberResources.Id.member_pay_password_confirm);

        // 按应用配置决定是否显示“虚拟支付”
        View virtualPaymentLayout = view.findViewById(MemberResources.Id.member_pay_password_range_virtual_payment_container);
        // Only AppRuntime decides this row's visibility; submitPassword still reads the virtual
        // switch when the row is hidden.
        virtualPaymentLayout.setVisibility(AppRuntime.isVirtualPaymentHidden() ? View.GONE : View.VISIBLE);

        if (UserSession.getInstance().getUserInfo() != null) {
            // Both ranges start switched on.
            this.cashPaymentSwitch.setChecked(true);
            this.virtualPaymentSwitch.setChecked(true);

            View submitButton = view.findViewById(MemberResources.Id.member_pay_password_submit);
            submitButton.setOnClickListener(v -> submitPassword());

            // 绑定确定按钮
            BooleanObservable isPending = this.submitState.isPending();
            // Enabled only when no request is pending and both password fields are non-empty.
            Subscription okButtonBinding = ViewBindings.bindView(submitButton).enabled
                    .bind(isPending.negate()
                            .and(BooleanObservable.isEmpty(RxTextView.textChanges(passwordInput)).negate())
                            .and(BooleanObservable.isEmpty(RxTextView.textChanges(passwordConfirmInput)).negate()));

            this.subscriptions.add(okButtonBinding);

        } else {
            finish();
        }
    }

    private void submitPassword() {
        String password = this.passwordInput.getText().toString();
        String confrim = this.passwordConfirmInput.getText().toString();

        // Only the match between the two fields is checked here; a mismatch shows the message and
        // nothing is sent.
        if (!TextUtils.equals(password, confrim)) {
            showMessage("确认密码与密码不一致");
            return;
        }

        boolean isCash = this.cashPaymentSwitch.isChecked();
        boolean isVirtual = this.virtualPaymentSwitch.isChecked();
        PayPasswordParams params = new PayPasswordParams();
        // The first argument is always true, and the other two follow the switches. For example,
        // cash on and virtual off gives (true, true, false).
        UserInfo.PayPasswordStatus status = new UserInfo.PayPasswordStatus(true, isCash, isVirtual);
        // This screen has no current-password field, so the old password is null.
        params.setOldPassword(null);
        params.setNewPassword(password);
        params.setStatus(status);

        State.Reference state = this.submitState;
        // Lifted through submitState so the button stays disabled while the request runs. On
        // success a non-empty message is shown and the screen closes; failures go to ErrorHandler
        // with the payment-password failure string.
        Subscription subscription = PayPasswordSetRequest.create().setParams(params)
                .asSimpleObservable()
                .lift(state.operator())
                .subscribe(response -> {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        showMessage(response.getMessage());
                    }
                    finish();
                }, ErrorHandler.create(getActivity(), getString(MemberResources.Strings.member_pay_password_failure)));
        // Replaces, and so unsubscribes, any earlier submit still held.
        this.submitSubscription.set(subscription);
    }
}
