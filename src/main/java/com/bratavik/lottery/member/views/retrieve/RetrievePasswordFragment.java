/*
 * Runs a password recovery screen for either the login or the pay password, chosen by a boolean
 * argument that onCreate reads. Once the view exists, onViewCreated wires reactive bindings. One
 * button requests an SMS code for the entered account and phone, then locks itself behind a
 * 60-second countdown. The other sends account, phone and code to an identity check; on success
 * this screen closes and the reset-password screen opens for the same password kind. The bindings
 * are collected in one CompositeSubscription that is registered through bindUntilDestroyView.
 */
package com.bratavik.lottery.member.views.retrieve;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import app.core.ServiceLocator;
import app.rx.logic.BooleanObservable;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.countdown.CountdownTimer;
import com.bratavik.android.ui.countdown.binding.DotsAnimation;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.binding.MemberRetrievePasswordFragmentBinding;
import com.bratavik.lottery.member.requests.RetrieveLoginPasswordVerifyIdentityRequest;
import com.bratavik.lottery.member.requests.RetrievePasswordSmsCodeRequest;
import com.bratavik.lottery.member.requests.RetrievePayPasswordVerifyIdentityRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * 找回登录密码和找回支付密码
 */
public class RetrievePasswordFragment extends BaseFragment implements PageMarker {

    /**
     * The same key is used by createArguments and onCreate, so the mode only reaches the fragment
     * through a bundle built by createArguments.
     */
    private static final String PAY_PASSWORD_ARG_KEY = "IS_RETRIEVE_PAY_PASSWORD";
    private MemberRetrievePasswordFragmentBinding binding;
    private boolean isPayPassword;

    /**
     * Passing true selects pay-password recovery. The Boolean is unboxed for putBoolean, so a null
     * argument throws NullPointerException.
     */
    public static Bundle createArguments(Boolean isRetrievePayPassword) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(PAY_PASSWORD_ARG_KEY, isRetrievePayPassword);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, or no key in them, the field keeps its default of false and the
        // screen runs in login-password mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isPayPassword = bundle.getBoolean(PAY_PASSWORD_ARG_KEY, false);
        }

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.member_retrieve_password_fragment, container, false);
        binding = MemberRetrievePasswordFragmentBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Holds the bindings made below so they can be released together; bindUntilDestroyView
        // ties its lifetime to the base class's view handling.
        CompositeSubscription retrieveCompositeSubscription = new CompositeSubscription();
        bindUntilDestroyView(retrieveCompositeSubscription);
        // Tracks the identity-check request; its pending flag disables the code button while a
        // check is in flight, which blocks a second overlapping submit.
        final State.Reference verifyIdentityReference = State.Reference.create();
        BooleanObservable verifyIdentityPending = verifyIdentityReference.isPending();

        binding.eyeImage.setOnClickListener(v -> finish());
        binding.hintText.setText(isPayPassword ? "忘记支付密码" : "忘记登录密码");
        // Enabled only when no check is pending and the account, phone and code fields are all
        // non-empty; clearing any one of them, e.g. the code, disables it at once.
        retrieveCompositeSubscription.add(ViewBindings.bindTextView(binding.codeButton).enabled.bind(
                verifyIdentityPending.negate().and(BooleanObservable.isEmpty(RxTextView.textChanges(binding.accountEditText)).negate())
                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(binding.clearEditText)).negate())
                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(binding.inputEditText)).negate())));
        // The three fields are read at click time, so whatever is typed when pressed is sent. The
        // branches differ only in request type; both lift through verifyIdentityReference so the
        // pending flag above follows them, and both report failure with the generic
        // operation-failed message.
        retrieveCompositeSubscription.add(RxView.clicks(binding.codeButton).subscribe(v -> {
            if (isPayPassword) {
                RetrievePayPasswordVerifyIdentityRequest.create()
                        .setUserName(binding.accountEditText.getText().toString())
                        .setPhone(binding.clearEditText.getText().toString())
                        .setVerificationCode(binding.inputEditText.getText().toString())
                        .asSimpleObservable()
                        .lift(verifyIdentityReference.operator())
                        .subscribe(response -> {
                            // The reset screen gets the same mode flag, so it resets the matching
                            // password.
                            finish();
                            startActivity(ServiceLocator.get(IntentFactory.class).newResetPasswordIntent(isPayPassword));
                        }, ErrorHandler.create(getActivity(), getString(R.string.core_err_operation_failed)));
            } else {
                RetrieveLoginPasswordVerifyIdentityRequest.create()
                        .setUserName(binding.accountEditText.getText().toString())
                        .setPhone(binding.clearEditText.getText().toString())
                        .setVerificationCode(binding.inputEditText.getText().toString())
                        .asSimpleObservable()
                        .lift(verifyIdentityReference.operator())
                        .subscribe(response -> {
                            finish();
                            startActivity(ServiceLocator.get(IntentFactory.class).newResetPasswordIntent(isPayPassword));
                        }, ErrorHandler.create(getActivity(), getString(R.string.core_err_operation_failed)));
            }
        }));

        // Requesting an SMS code needs only a non-empty phone and account; the code field is not
        // checked for this button.
        BooleanObservable infoCorrect = BooleanObservable.isEmpty(RxTextView.textChanges(binding.clearEditText)).negate();
        BooleanObservable accountInfoCorrect = BooleanObservable.isEmpty(RxTextView.textChanges(binding.accountEditText)).negate();

        // A separate reference and timer for the SMS request, independent of the identity check's
        // pending state.
        State.Reference reference = State.Reference.create();
        final CountdownTimer timer = CountdownTimer.create();
        BooleanObservable pending = reference.isPending();
        // Captured before the text binding below rewrites the label, so the countdown can restore
        // it.
        final CharSequence originalText = binding.submitButton.getText();
        // Disabled while sending and while the countdown runs, which allows at most one SMS
        // request per 60-second window.
        retrieveCompositeSubscription.add(ViewBindings.bindTextView(binding.submitButton).enabled.bind(infoCorrect.and(accountInfoCorrect).and(pending.negate()).and(timer.isRunning().negate())));
        // While the request is pending the label shows the animated sending text; otherwise it
        // follows the timer's latest value, e.g. 42 renders the waiting string with 42 and 0
        // restores the original label. switchOnNext drops the previous source each time pending
        // flips.
        retrieveCompositeSubscription.add(ViewBindings.bindTextView(binding.submitButton).text.bind(
                Observable.switchOnNext(pending.choose(DotsAnimation.withDotsAnimation(getString(R.string.core_sending)),
                        timer.replayLast().map(remainingTime -> {
                            if (remainingTime > 0) {
                                return getString(R.string.core_get_check_code_waiting, remainingTime);
                            } else {
                                return originalText;
                            }
                        })
                ))));

        // Phone and account are read each time this factory runs. On success the countdown starts
        // at 60 seconds in 1-second steps; on failure the SMS-send error is shown and no countdown
        // starts.
        retrieveCompositeSubscription.add(ViewBindings.bindTextView(binding.submitButton).subscribeOnAttach(() -> RetrievePasswordSmsCodeRequest.create()
                .setPhone(binding.clearEditText.getText().toString())
                .setUserName(binding.accountEditText.getText().toString())
                .asBodyObservable()
                .lift(reference.operator())
                .subscribe((v) -> timer.startCountdown(60, 1, TimeUnit.SECONDS), ErrorHandler.create(getActivity(), getString(R.string.member_err_send_sms_code_failure)))));
    }


}
