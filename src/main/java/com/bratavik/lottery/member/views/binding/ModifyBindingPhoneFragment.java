/*
 * Shows a screen for moving the account's bound phone to a new number. The current number comes
 * from the user session stream, and two SMS-code buttons are wired up. The unbind button is always
 * available, and the new-number button is enabled only while the new-number field is not empty.
 * Submit sends the old code, the new number and the new code in one request, then closes the
 * screen on success. Subscriptions made in onViewCreated are kept in two fields and released in
 * onDestroyView.
 */
package com.bratavik.lottery.member.views.binding;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;


import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.ModifyBindingPhoneRequest;
import com.bratavik.lottery.member.requests.SendBindPhoneSmsCodeRequest;
import com.bratavik.lottery.member.requests.UnBindPhoneRequest;
import com.bratavik.lottery.member.sms.SmsCodeButtonBinder;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 更换绑定手机
 */
public class ModifyBindingPhoneFragment extends BaseFragment implements LoginRequirement {
    /**
     * Holds the composite of button and click subscriptions; it starts as an empty subscription so
     * onDestroyView can always call unsubscribe, even before onViewCreated has run.
     */
    private Subscription bindingSubscription = Subscriptions.empty();
    /**
     * Keeps the old-number label in step with session user info until the view is destroyed.
     */
    private Subscription userInfoSubscription = Subscriptions.empty();

    public static ModifyBindingPhoneFragment create() {
        return new ModifyBindingPhoneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_modify_binding_phone_number, container, false);
    }

    @Override
    public void onDestroyView() {
        // Both are cancelled before super.onDestroyView so no callback touches the views captured
        // in onViewCreated after they are gone.
        userInfoSubscription.unsubscribe();
        bindingSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final TextView oldPhoneNumber = (TextView)view.findViewById(MemberResources.Id.member_old_binding_phone_number);
        final EditText unbindCode = (EditText)view.findViewById(MemberResources.Id.member_unbind_identifying_code);
        final Button unbindButton = (Button)view.findViewById(MemberResources.Id.member_get_unbind_identifying_code);
        final EditText newPhoneNumber = (EditText)view.findViewById(MemberResources.Id.member_new_binding_phone_number);
        final EditText modifyCode = (EditText)view.findViewById(MemberResources.Id.member_modify_phone_identifying_code);
        final Button modifyButton = (Button)view.findViewById(MemberResources.Id.member_get_modify_phone_identifying_code);
        final Button submitButton = (Button)view.findViewById(MemberResources.Id.member_binding_phone_number_submit);

        // Collects the two SMS button bindings and the submit clicks, so one unsubscribe in
        // onDestroyView stops all three.
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        bindingSubscription = compositeSubscription;
        userInfoSubscription = UserSession.getInstance().observeUserInfo().subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                // A null emission leaves whatever text the label already shows.
                if (userInfo != null) {
                    oldPhoneNumber.setText(userInfo.getPhoneNumber());
                }
            }
        });

        final SmsCodeButtonBinder smsCodeButtonBinder = SmsCodeButtonBinder.create();
        // enabling condition for the new-number code button, derived from the new phone number input
        final app.rx.logic.BooleanObservable notifyOldPhoneNumber = app.rx.logic.BooleanObservable.isEmpty(RxTextView.textChanges(newPhoneNumber)).negate();

        // The unbind button gets no enabling condition; defer builds a fresh request each time the
        // binder subscribes instead of once at setup.
        compositeSubscription.add(smsCodeButtonBinder.bindSmsCodeButtonDefault(getActivity(), unbindButton,
                Observable.defer(new Func0<Observable<Void>>() {
                    @Override
                    public Observable<Void> call() {
                        return UnBindPhoneRequest.create()
                                .asBodyObservable();
                    }
                })));
        // The button is gated on notifyOldPhoneNumber, and the deferred request reads the
        // new-number field when it subscribes, so the code goes to whatever number is typed at
        // that moment.
        compositeSubscription.add(smsCodeButtonBinder.bindSmsCodeButton(getActivity(), modifyButton, notifyOldPhoneNumber,
                Observable.defer(new Func0<Observable<Void>>() {
                    @Override
                    public Observable<Void> call() {
                        return SendBindPhoneSmsCodeRequest.create()
                                .setPhoneNumber(newPhoneNumber.getText().toString())
                                .asBodyObservable();
                    }
                })));

        compositeSubscription.add(RxView.clicks(submitButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Each click builds a new request from the three fields as they read at click
                // time.
                final State.Reference reference = State.Reference.create();
                // The serial holder lets doOnTerminate reach the subscription that this same chain
                // returns.
                final SerialSubscription serialSubscription = new SerialSubscription();
                serialSubscription.set(ModifyBindingPhoneRequest.create()
                        .setOldVerificationCode(unbindCode.getText().toString())
                        .setPhoneNumber(newPhoneNumber.getText().toString())
                        .setVerificationCode(modifyCode.getText().toString())
                        .asSimpleObservable()
                        .lift(reference.operator())
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                // Drops the request's own subscription once it completes or
                                // errors.
                                serialSubscription.unsubscribe();
                            }
                        })
                        .subscribe(new Action1<LotteryResponse<Void>>() {
                            @Override
                            public void call(LotteryResponse<Void> voidLotteryResponse) {
                                // On success the screen is closed and then the success string is
                                // shown; failures go to ErrorHandler with the generic
                                // operation-failed message.
                                finish();
                                showMessage(MemberResources.Strings.member_binding_phone_success);
                            }
                        }, ErrorHandler.create(getActivity(), getString(MemberResources.Strings.core_err_operation_failed))));
            }
        }));
    }
}
