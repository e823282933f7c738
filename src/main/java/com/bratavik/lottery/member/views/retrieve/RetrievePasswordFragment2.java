/*
 * Shows the identity-verification step of password recovery, where the user enters a username, a
 * phone number and an SMS code. On success the screen closes and opens the reset screen for the
 * same pay or login variant. The variant flag comes only from the arguments built by
 * createArguments. onViewCreated looks up the views and binds the next button and its click, then
 * calls bindSendCodeButton last, because that method reads the input fields assigned there. All
 * subscriptions go into one field-held CompositeSubscription, which onDestroyView ends and
 * replaces, and bindSmsCodeButton wires the send-code button's enabled state, its label, its
 * countdown and its request.
 */
package com.bratavik.lottery.member.views.retrieve;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.countdown.CountdownTimer;
import com.bratavik.android.ui.countdown.binding.DotsAnimation;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.RetrieveLoginPasswordVerifyIdentityRequest;
import com.bratavik.lottery.member.requests.RetrievePasswordSmsCodeRequest;
import com.bratavik.lottery.member.requests.RetrievePayPasswordVerifyIdentityRequest;

import java.util.concurrent.TimeUnit;

import app.core.ServiceLocator;
import app.rx.logic.BooleanObservable;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class RetrievePasswordFragment2 extends BaseFragment {

    /**
     * Public so other code can build the arguments; createArguments writes it and onCreate reads
     * it.
     */
    public static final String KEY_IS_RETRIEVE_PAY_PASSWORD = "IS_RETRIEVE_PAY_PASSWORD";

    /**
     * Read only from the arguments, never from saved state; it stays false, the login variant,
     * when there are no arguments.
     */
    private boolean isRetrievePayPassword;

    /**
     * Holds the subscriptions for the current view. It is replaced after unsubscribe because an
     * unsubscribed CompositeSubscription immediately unsubscribes anything added to it later.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Assigned in onViewCreated and read by the request builders when a click happens.
     */
    private EditText usernameInput;

    private EditText phoneInput;

    private EditText identifyingCodeInput;

    private void bindSendCodeButton() {
        // Found through the activity rather than this fragment's view, so the button must be in
        // the activity's hierarchy when this runs.
        final Button sendCodeButton = (Button) getActivity().findViewById(MemberResources.Id.member_get_identifying_code);
        // True when the phone field has text, since isEmpty is negated; usernameEmpty below works
        // the same way for the username.
        final BooleanObservable mobileNoEmpty = BooleanObservable.isEmpty(RxTextView.textChanges(phoneInput)).negate();
        final BooleanObservable usernameEmpty = BooleanObservable.isEmpty(RxTextView.textChanges(usernameInput)).negate();
        // defer makes the phone and username be read each time the action is subscribed, not once
        // here while the fields may still be empty.
        subscriptions.add(bindSmsCodeButton(sendCodeButton, mobileNoEmpty.and(usernameEmpty), Observable
                .defer(new Func0<Observable<Void>>() {
                    @Override
                    public Observable<Void> call() {
                        return RetrievePasswordSmsCodeRequest.create()
                                .setPhone(phoneInput.getText().toString())
                                .setUserName(usernameInput.getText().toString())
                                .asBodyObservable();
                    }
                })));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be null when createArguments was not used, and the flag then stays false.
        Bundle args = getArguments();
        if (args != null) {
            isRetrievePayPassword = args.getBoolean(KEY_IS_RETRIEVE_PAY_PASSWORD, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_retrieve_password, container, false);
    }

    @Override
    public void onDestroyView() {
        // Only a live container is unsubscribed and swapped for a fresh one, which receives the
        // next view's subscriptions.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            subscriptions = new CompositeSubscription();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The phone and username fields come from the activity, while the code field and the next
        // button come from this fragment's view.
        phoneInput = (EditText) getActivity().findViewById(MemberResources.Id.member_phone_number);
        usernameInput = (EditText) getActivity().findViewById(MemberResources.Id.member_username);
        identifyingCodeInput = (EditText) view.findViewById(MemberResources.Id.member_identifying_code);
        final View nextButton = view.findViewById(MemberResources.Id.member_retrieve_next);
        setTitle(getString(isRetrievePayPassword ? MemberResources.Strings.member_retrieve_pay_password : MemberResources.Strings.member_retrieve_login_password));
        // Tracks the verification request only; bindSmsCodeButton makes its own State.Reference,
        // so the two buttons have independent pending states.
        final State.Reference requestState = State.Reference.create();

        final BooleanObservable isPending = requestState.isPending();
        // Next is enabled only with no verification pending and all three fields filled; for
        // example, a username and phone with no code keeps it disabled.
        subscriptions.add(ViewBindings.bindView(nextButton).enabled.bind(isPending.negate()
                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(usernameInput)).negate())
                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(phoneInput)).negate())
                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(identifyingCodeInput)).negate())
        ));

        subscriptions.add(RxView.clicks(nextButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Both branches send the same three fields and differ only in the request class.
                if (isRetrievePayPassword) {
                    RetrievePayPasswordVerifyIdentityRequest.create()
                            .setUserName(usernameInput.getText().toString())
                            .setPhone(phoneInput.getText().toString())
                            .setVerificationCode(identifyingCodeInput.getText().toString())
                            .asSimpleObservable()
                            .lift(requestState.<LotteryResponse<Void>>operator())
                            .subscribe(new Action1<LotteryResponse<Void>>() {
                                @Override
                                public void call(LotteryResponse<Void> response) {
                                    // This screen closes before the reset screen starts, and the
                                    // same flag is passed on so the reset request matches the
                                    // variant just verified.
                                    finish();
                                    startActivity(ServiceLocator.get(IntentFactory.class).newResetPasswordIntent(isRetrievePayPassword));
                                }
                            }, ErrorHandler.create(getActivity(), getString(MemberResources.Strings.core_err_operation_failed)));
                } else {
                    RetrieveLoginPasswordVerifyIdentityRequest.create()
                            .setUserName(usernameInput.getText().toString())
                            .setPhone(phoneInput.getText().toString())
                            .setVerificationCode(identifyingCodeInput.getText().toString())
                            .asSimpleObservable()
                            .lift(requestState.<LotteryResponse<Void>>operator())
                            .subscribe(new Action1<LotteryResponse<Void>>() {
                                @Override
                                public void call(LotteryResponse<Void> response) {
                                    finish();
                                    startActivity(ServiceLocator.get(IntentFactory.class).newResetPasswordIntent(isRetrievePayPassword));
                                }
                            }, ErrorHandler.create(getActivity(), getString(MemberResources.Strings.core_err_operation_failed)));
                }
            }
        }));
        // Must run after the inputs are assigned above, because the enabled observables and the
        // deferred request read them.
        bindSendCodeButton();
    }

    /**
     * Returns one CompositeSubscription holding three bindings: enabled state, label, and the
     * subscription created by the factory given to subscribeOnAttach. The enabled argument is the
     * caller's field condition, and action is subscribed through this method's own requestState
     * operator.
     */
    private Subscription bindSmsCodeButton(Button view, BooleanObservable enabled, Observable<Void> action) {
        final State.Reference requestState = State.Reference.create();
        final CountdownTimer countdownTimer = CountdownTimer.create();

        final BooleanObservable isPending = requestState.isPending();
        // The label at bind time, restored once the countdown reaches zero.
        final CharSequence buttonText = view.getText();
        // A local container that shadows the field; the caller adds it to the field as one unit.
        CompositeSubscription subscriptions = new CompositeSubscription();

        // Enabled needs all three: fields filled, no send pending, and no countdown running; after
        // a successful send the button stays disabled during the countdown even with both fields
        // filled.
        subscriptions.add(ViewBindings.bindTextView(view).enabled.bind(enabled.and(isPending.negate()).and(countdownTimer.isRunning().negate())));
        // While sending show an animated label, otherwise the countdown or the original text
        subscriptions.add(ViewBindings.bindTextView(view).text.bind(Observable.switchOnNext(
                        isPending.choose(DotsAnimation.withDotsAnimation(getString(MemberResources.Strings.core_sending)),
                                countdownTimer.replayLast().map(new Func1<Integer, CharSequence>() {
                                    @Override
                                    public CharSequence call(Integer countdown) {
                                        // A countdown of 42, for example, is formatted into the
                                        // waiting string, while 0 or less restores the saved
                                        // label.
                                        return countdown > 0 ? getString(MemberResources.Strings.core_get_check_code_waiting, countdown) : buttonText;
                                    }
                                })))
                ));
        subscriptions.add(ViewBindings.bindTextView(view).subscribeOnAttach(new Func0<Subscription>() {
            @Override
            public Subscription call() {
                return action.lift(requestState.<Void>operator())
                        .subscribe(new Action1<Void>() {
                                       @Override
                                       public void call(Void aVoid) {
                                           // Only a successful send starts the countdown, called
                                           // with 60 and a one-second period; a failure goes to
                                           // the error handler and starts no countdown.
                                           countdownTimer.startCountdown(60, 1L, TimeUnit.SECONDS);
                                       }
                                   }

                                , ErrorHandler.create(getActivity(),
                                        getString(MemberResources.Strings.member_err_send_sms_code_failure)));
            }
        }));
        return subscriptions;
    }

    /**
     * Same shape as in ResetPasswordFragment; unboxing a null Boolean throws.
     */
    public static Bundle createArguments(Boolean isRetrievePayPassword) {
        Bundle arguments = new Bundle();
        arguments.putBoolean(KEY_IS_RETRIEVE_PAY_PASSWORD, isRetrievePayPassword);
        return arguments;
    }

}
