/*
 * Shows a username-recovery form that sends a real name, a phone number and an SMS code, then
 * passes the returned body string to a success screen started for a result. Two separate
 * State.References track the recovery request and the SMS request, and each one gates its own
 * button. The SMS button also shows a sending animation or a countdown in place of its label. When
 * the success screen returns RESULT_OK with data, that result is copied to the host activity and
 * this screen closes. All subscriptions are collected in one CompositeSubscription handed to
 * bindUntilDestroyView.
 */
package com.bratavik.lottery.member.views.retrieve;

import com.bratavik.android.core.utils.AppUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.android.ui.countdown.CountdownTimer;
import com.bratavik.android.ui.countdown.binding.DotsAnimation;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.MemberRetrieveUserNameBindingBase;
import com.bratavik.lottery.member.requests.RetrieveUsernameRequest;
import com.bratavik.lottery.member.requests.RetrieveUsernameSmsCodeRequest;

import java.util.concurrent.TimeUnit;

import app.core.ServiceLocator;
import app.rx.logic.BooleanObservable;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class RetrieveUsernameFragment extends BaseFragment implements PageMarker {

    /**
     * Obtained from AppUtil once, when the class is initialized, and used to recognise the success
     * screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE = AppUtil.getRequestCode();

    private MemberRetrieveUserNameBindingBase binding;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other codes go to the base class; with this code, a cancel or a missing
        // data intent is ignored and the screen stays open.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Copies the success screen's data onto the host activity's result before finish,
                // so whoever opened this flow receives it.
                getActivity().setResult(Activity.RESULT_OK, data);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(MemberResources.Layout.member_retrieve_user_name_fragment, container, false);
        binding = MemberRetrieveUserNameBindingBase.bind(contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final State.Reference requestState = State.Reference.create();
        final BooleanObservable isPending = requestState.isPending();
        final CompositeSubscription subscriptions = new CompositeSubscription();
        // Registered before any subscription is added below.
        bindUntilDestroyView(subscriptions);
        binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Each of these three is true when its field has text, since isEmpty is negated; together
        // with no pending request they enable submit.
        final BooleanObservable isRealNameEmpty = BooleanObservable.isEmpty(RxTextView.textChanges(binding.realNameEdit)).negate();
        final BooleanObservable isPhoneEmpty = BooleanObservable.isEmpty(RxTextView.textChanges(binding.phoneNumberEdit)).negate();
        final BooleanObservable isIdentifyingCodeEmpty = BooleanObservable.isEmpty(RxTextView.textChanges(binding.identifyingCodeEdit)).negate();
        subscriptions.add(ViewBindings.bindView(binding.submitButton).enabled.bind(isPending.negate()
                .and(isRealNameEmpty)
                .and(isPhoneEmpty)
                .and(isIdentifyingCodeEmpty)
        ));
        subscriptions.add(RxView.clicks(binding.submitButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Field values are read at click time, and the lifted operator marks the request
                // as pending, so submit stays disabled until it ends.
                RetrieveUsernameRequest.create()
                        .setRealName(binding.realNameEdit.getText().toString())
                        .setPhone(binding.phoneNumberEdit.getText().toString())
                        .setIdentifyingCode(binding.identifyingCodeEdit.getText().toString())
                        .asSimpleObservable()
                        .lift(requestState.<LotteryResponse<String>>operator())
                        .subscribe(new Action1<LotteryResponse<String>>() {
                            @Override
                            public void call(final LotteryResponse<String> response) {
                                // The body string goes unchanged into the success intent, and this
                                // screen waits for that activity's result instead of closing.
                                String url = response.getBody();
                                startActivityForResult(ServiceLocator.get(IntentFactory.class).newRetrieveUsernameSuccessIntent(url), REQUEST_CODE);
                            }
                        }, ErrorHandler.create(getActivity(), getString(MemberResources.Strings.core_err_operation_failed)));
            }
        }));
        // Separate observables over the same fields, true when each has text; they gate only the
        // send-code button, which needs the phone and real name but not the code.
        final BooleanObservable mobileNoEmpty = BooleanObservable.isEmpty(RxTextView.textChanges(binding.phoneNumberEdit)).negate();
        final BooleanObservable realNameEmpty = BooleanObservable.isEmpty(RxTextView.textChanges(binding.realNameEdit)).negate();
        // The SMS request has its own State.Reference and timer, so a pending send does not
        // disable submit, and a pending submit does not disable sending.
        final State.Reference smsCodeState = State.Reference.create();
        final CountdownTimer smsCountDownTimer = CountdownTimer.create();
        final BooleanObservable isSendingNow = smsCodeState.isPending();
        // The original label, restored when the countdown reaches zero.
        final CharSequence buttonText = binding.getCodeButton.getText();
        subscriptions.add(ViewBindings.bindTextView(binding.getCodeButton).enabled.bind(
                mobileNoEmpty
                        .and(realNameEmpty)
                        .and(isSendingNow.negate())
                        .and(smsCountDownTimer.isRunning().negate())
        ));
        // While sending show an animated label, otherwise the countdown or the original text
        subscriptions.add(ViewBindings.bindTextView(binding.getCodeButton).text.bind(Observable.switchOnNext(
                isSendingNow.choose(
                        DotsAnimation.withDotsAnimation(getString(MemberResources.Strings.core_sending)),
                        smsCountDownTimer
                                .replayLast()
                                .map(new Func1<Integer, CharSequence>() {
                                    @Override
                                    public CharSequence call(Integer countdown) {
                                        // A countdown of 15, for example, shows the waiting text
                                        // with 15, while 0 shows the saved label.
                                        return countdown > 0 ? getString(MemberResources.Strings.core_get_check_code_waiting, countdown) : buttonText;
                                    }
                                })
                )
        )));
        subscriptions.add(ViewBindings.bindTextView(binding.getCodeButton).subscribeOnAttach(
                new Func0<Subscription>() {

                    @Override
                    public Subscription call() {
                        // Phone and real name are read each time this factory runs, so no defer is
                        // needed here.
                        return RetrieveUsernameSmsCodeRequest.create()
                                .setPhone(binding.phoneNumberEdit.getText().toString())
                                .setRealName(binding.realNameEdit.getText().toString())
                                .asBodyObservable()
                                .lift(smsCodeState.<Void>operator())
                                .subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        // Only a successful send starts the countdown, with 60 and
                                        // a one-second period; failures show the send-failure
                                        // message and start none.
                                        smsCountDownTimer.startCountdown(60, 1L, TimeUnit.SECONDS);
                                    }
                                }, ErrorHandler.create(getActivity(), getString(MemberResources.Strings.member_err_send_sms_code_failure)));
                    }
                }
        ));
    }

}
