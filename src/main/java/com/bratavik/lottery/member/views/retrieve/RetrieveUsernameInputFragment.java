/*
 * Shows a username-recovery form that sends a real name, a phone number and an SMS code. On
 * success it starts a success screen with the response body and closes itself, without returning a
 * result to the caller. A field-held CompositeSubscription is created fresh in each onViewCreated
 * and ended in onDestroyView. bindSmsCodeButton adds the send-code button's enabled state, label
 * and request, and that button keeps its own pending state and countdown.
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
import com.bratavik.lottery.member.requests.RetrieveUsernameRequest;
import com.bratavik.lottery.member.requests.RetrieveUsernameSmsCodeRequest;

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

public class RetrieveUsernameInputFragment extends BaseFragment {

    /**
     * Recreated in onViewCreated, so each new view gets a live container after the previous one
     * was unsubscribed.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private EditText realNameInput;

    private EditText phoneInput;

    private EditText identifyingCodeInput;

    private void bindSendCodeButton() {
        // Looked up through the activity, so the button must be in the activity's hierarchy.
        final Button sendCodeButton = (Button) getActivity().findViewById(MemberResources.Id.member_get_identifying_code);
        // True when the phone field has text; realNameEmpty is the same for the real name.
        final BooleanObservable mobileNoEmpty = BooleanObservable.isEmpty(RxTextView.textChanges(phoneInput)).negate();
        final BooleanObservable realNameEmpty = BooleanObservable.isEmpty(RxTextView.textChanges(realNameInput)).negate();
        // defer makes the field values be read when the action is subscribed, that is, at send
        // time.
        subscriptions.add(bindSmsCodeButton(sendCodeButton, mobileNoEmpty.and(realNameEmpty), Observable
                .defer(new Func0<Observable<Void>>() {
                    @Override
                    public Observable<Void> call() {
                        return RetrieveUsernameSmsCodeRequest.create()
                                .setPhone(phoneInput.getText().toString())
                                .setRealName(realNameInput.getText().toString())
                                .asBodyObservable();
                    }
                })));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_retrieve_user_name, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes without replacing the container; onViewCreated supplies the next one.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscriptions = new CompositeSubscription();
        // All three inputs are found through the activity; only the OK button comes from this
        // fragment's view.
        realNameInput = (EditText) getActivity().findViewById(MemberResources.Id.member_real_name);
        phoneInput = (EditText) getActivity().findViewById(MemberResources.Id.member_phone_number);
        identifyingCodeInput = (EditText) getActivity().findViewById(MemberResources.Id.member_identifying_code);
        final View okButton = view.findViewById(MemberResources.Id.member_retrieve_ok);

        final State.Reference requestState = State.Reference.create();
        final BooleanObservable isPending = requestState.isPending();
        // OK is enabled only with no request pending and all three fields filled.
        subscriptions.add(ViewBindings.bindView(okButton).enabled.bind(isPending.negate()
                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(realNameInput)).negate())
                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(phoneInput)).negate())
                        .and(BooleanObservable.isEmpty(RxTextView.textChanges(identifyingCodeInput)).negate())
        ));

        subscriptions.add(RxView.clicks(okButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                RetrieveUsernameRequest.create()
                        .setRealName(realNameInput.getText().toString())
                        .setPhone(phoneInput.getText().toString())
                        .setIdentifyingCode(identifyingCodeInput.getText().toString())
                        .asSimpleObservable()
                        .lift(requestState.<LotteryResponse<String>>operator())
                        .subscribe(new Action1<LotteryResponse<String>>() {
                            @Override
                            public void call(final LotteryResponse<String> response) {
                                // The body string is passed on unchanged.
                                showUsernameResult(response.getBody());
                            }
                        }, ErrorHandler.create(getActivity(), getString(MemberResources.Strings.core_err_operation_failed)));
            }
        }));

        // Called after the inputs are assigned, since the send-code observables and the deferred
        // request read them.
        bindSendCodeButton();
    }

    private void showUsernameResult(String result) {
        // The success screen starts before this one closes, and it is not started for a result.
        startActivity(ServiceLocator.get(IntentFactory.class).newRetrieveUsernameSuccessIntent(result));
        finish();
    }

    /**
     * Returns one CompositeSubscription for the enabled, label and attach bindings; its local
     * requestState and countdownTimer belong to this button alone.
     */
    private Subscription bindSmsCodeButton(Button view, BooleanObservable enabled, Observable<Void> action) {
        final State.Reference requestState = State.Reference.create();
        final CountdownTimer countdownTimer = CountdownTimer.create();

        final BooleanObservable isPending = requestState.isPending();
        // The label at bind time, restored when the countdown reaches zero.
        final CharSequence buttonText = view.getText();
        CompositeSubscription subscriptions = new CompositeSubscription();

        // With both fields filled but the countdown running, for example, the button stays
        // disabled until the timer stops.
        subscriptions.add(ViewBindings.bindTextView(view).enabled.bind(enabled.and(isPending.negate()).and(countdownTimer.isRunning().negate())));
        // While sending show an animated label, otherwise the countdown or the original text
        subscriptions.add(ViewBindings.bindTextView(view).text.bind(Observable.switchOnNext(
                        isPending.choose(DotsAnimation.withDotsAnimation(getString(MemberResources.Strings.core_sending)),
                                countdownTimer.replayLast().map(new Func1<Integer, CharSequence>() {
                                    @Override
                                    public CharSequence call(Integer countdown) {
                                        // A positive countdown such as 30 fills in the waiting
                                        // string; any other value brings back the saved label.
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
                                           // Successful sends start the countdown with 60 and a
                                           // one-second period; failures show the send-failure
                                           // message and start none.
                                           countdownTimer.startCountdown(60, 1L, TimeUnit.SECONDS);
                                       }
                                   }

                                , ErrorHandler.create(getActivity(),
                                        getString(MemberResources.Strings.member_err_send_sms_code_failure)));
            }
        }));
        return subscriptions;
    }

}
