/*
 * One screen that binds a real name and ID card, a phone number, or both. The choice comes from an
 * optional binding-type int in the arguments. onParseArguments reads the type from saved state or
 * arguments, and onSaveInstanceState writes it back. onViewCreated first calls bindViews, which
 * hides the unused section, finds the inputs and wires a submit handler that validates fields and
 * picks the request. It then calls setupSendCodeButton, which wires the SMS-code button with a
 * countdown. Every subscription ends up in the subscriptions field, and onDestroyView releases it.
 */
package com.bratavik.lottery.member.views.binding;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.rx.logic.BooleanObservable;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.countdown.CountdownTimer;
import com.bratavik.android.ui.countdown.binding.DotsAnimation;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.defines.UserBindingType;
import com.bratavik.lottery.member.requests.BindingIdentityCardRequest;
import com.bratavik.lottery.member.requests.BindingPhoneRequest;
import com.bratavik.lottery.member.requests.BindingUserInfoRequest;
import com.bratavik.lottery.member.requests.SendBindPhoneSmsCodeRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class BindingUserInfoFragment extends BaseFragment implements LoginRequirement {

    /**
     * The same key is used in the arguments bundle and in saved instance state.
     */
    private static final String BINDING_TYPE_KEY = "KEY_BINDING_TYPE";

    /**
     * bindViews replaces this field. setupSendCodeButton and bindCountdownButton add to whatever
     * set is current, so they must run after bindViews.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();
    private EditText realNameInput;
    private EditText identityNumberInput;
    private EditText phoneNumberInput;
    /**
     * Null means no type was given. Both sections then stay visible, all four fields are required
     * and the combined BindingUserInfoRequest is sent.
     */
    protected Integer bindingType;

    /**
     * The button is enabled only while the phone field has text. It reads phoneNumberInput, so
     * bindViews must have assigned that field first, or the text-change binding gets a null view.
     */
    private void setupSendCodeButton() {
        final Button sendCodeButton = (Button) getActivity().findViewById(
                R.id.member_get_identifying_code);
        final BooleanObservable inputted = BooleanObservable
                .isEmpty(RxTextView.textChanges(phoneNumberInput)).negate();
        subscriptions.add(bindCountdownButton(sendCodeButton, inputted,
                Observable.defer(new Func0<Observable<Void>>() {
                    @Override
                    public Observable<Void> call() {
                        return SendBindPhoneSmsCodeRequest.create()
                                .setPhoneNumber(phoneNumberInput.getText().toString())
                                .asBodyObservable();
                    }
                })));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_binding_user_info, container, false);
    }

    @Override
    public void onDestroyView() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
        super.onParseArguments(savedInstanceState, arguments);
        // Saved state takes precedence over arguments; the arguments are used only when there is
        // no saved state.
        if (savedInstanceState == null) {
            savedInstanceState = arguments;
        }
        // If a saved bundle exists but lacks the key, the arguments are not consulted and
        // bindingType keeps its current value, which is null on a fresh instance.
        if (null != savedInstanceState && savedInstanceState.containsKey(BINDING_TYPE_KEY)) {
            bindingType = savedInstanceState.getInt(BINDING_TYPE_KEY);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only for a non-null type, so an absent type stays absent after
        // restore.
        if (null != bindingType) {
            outState.putInt(BINDING_TYPE_KEY, bindingType);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must come first: it creates the subscription set and assigns phoneNumberInput,
        // and setupSendCodeButton uses both.
        bindViews(view);

        setupSendCodeButton();
    }

    /**
     * A null type yields arguments without the key, which gives the combined binding mode.
     */
    public static BindingUserInfoFragment newInstance(Integer bindingType) {
        BindingUserInfoFragment fragment = new BindingUserInfoFragment();
        fragment.setArguments(createArguments(bindingType));
        return fragment;
    }

    public static Bundle createArguments(Integer bindingType) {
        final Bundle bundle = new Bundle();
        // Omitting the key rather than storing a sentinel lets onParseArguments tell "no type"
        // apart from any int value.
        if (null != bindingType) {
            bundle.putInt(BINDING_TYPE_KEY, bindingType);
        }
        return bundle;
    }

    private void bindViews(View view) {
        final View phoneNumberView = view.findViewById(R.id.phone_number_view);
        final View identityIdView = view.findViewById(R.id.id_card_view);

        // Only the ID-card type hides the phone section, and only the phone type hides the ID
        // section. Null, the user-info type or any other value leaves both sections visible.
        if (null != bindingType) {
            if (bindingType.intValue() == UserBindingType.BindingIdCard.getType()) {
                phoneNumberView.setVisibility(View.GONE);
            } else if (bindingType.intValue() == UserBindingType.BindingPhoneNumber.getType()) {
                identityIdView.setVisibility(View.GONE);
            }
        }

        final View sumbmitView = view.findViewById(R.id.member_binding_user_info_sumbmit);
        // All inputs are found through the host activity, so their ids must resolve in the
        // activity's hierarchy once the view is attached.
        realNameInput = (EditText) getActivity().findViewById(R.id.member_real_name);
        identityNumberInput = (EditText) getActivity().findViewById(R.id.member_identity);
        phoneNumberInput = (EditText) getActivity().findViewById(R.id.member_phone_number);
        final EditText identifyingCodeInput = (EditText) getActivity().findViewById(
                R.id.member_identifying_code);
        // A fresh set is needed because one unsubscribed in an earlier onDestroyView would
        // immediately unsubscribe anything added to it.
        subscriptions = new CompositeSubscription();
        subscriptions.add(RxView.clicks(sumbmitView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Each click gets its own reference, so the pending state of this submission is
                // tracked separately.
                final State.Reference reference = State.Reference.create();

                // Name and ID are checked for null, ID-card and user-info types. The first empty
                // field shows its prompt and returns, so no request is sent.
                if (null == bindingType ||
                        bindingType.intValue() == UserBindingType.BindingIdCard.getType() ||
                        bindingType.intValue() == UserBindingType.BindingUserInfo.getType()) {
                    //  验证姓名
                    if (TextUtils.isEmpty(realNameInput.getText())) {
                        // A literal prompt asking the user for their real name.
                        showMessage("请输入真实姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(identityNumberInput.getText())) {
                        showMessage(R.string.member_binding_identify_hint);
                        return;
                    }
                }

                // Phone and code are checked for null, phone and user-info types. Any other type
                // value skips both checks and still reaches the combined request in the last
                // branch.
                if (null == bindingType ||
                        bindingType.intValue() == UserBindingType.BindingPhoneNumber.getType() ||
                        bindingType.intValue() == UserBindingType.BindingUserInfo.getType()) {
                    //  验证电话
                    if (TextUtils.isEmpty(phoneNumberInput.getText())) {
                        showMessage(R.string.member_retrieve_hint_bind_phone);
                        return;
                    }
                    if (TextUtils.isEmpty(identifyingCodeInput.getText())) {
                        showMessage(R.string.core_hint_check_code);
                        return;
                    }
                }

                // Request choice: the ID-card type sends only name and ID, and the phone type
                // sends only phone and code. Everything else, including null, sends all four
                // fields in one request.
                if (null != bindingType && bindingType.intValue() == UserBindingType.BindingIdCard.getType()) {
                    subscriptions.add(BindingIdentityCardRequest
                            .create()
                            .setRealName(realNameInput.getText().toString())
                            .setIdNumber(identityNumberInput.getText().toString())
                            .asSimpleObservable()
                            .lift(reference.operator()).subscribe(new Action1<LotteryResponse<Void>>() {
                        @Override
                        public void call(LotteryResponse<Void> voidLotteryResponse) {
                            // RESULT_OK is set without data before finish(), so the caller learns
                            // only that the binding succeeded.
                            getActivity().setResult(Activity.RESULT_OK);
                            finish();
                            showMessage(R.string.member_binding_identify_success);
                        }
                    }, ErrorHandler.create(getActivity(), getString(R.string.core_err_operation_failed))));
                } else if (null != bindingType && bindingType.intValue() == UserBindingType.BindingPhoneNumber.getType()) {
                    subscriptions.add(BindingPhoneRequest
                            .create()
                            .setPhoneNumber(phoneNumberInput.getText().toString())
                            .setVerificationCode(identifyingCodeInput.getText().toString())
                            .asSimpleObservable()
                            .lift(reference.operator())
                            .subscribe(new Action1<LotteryResponse<Void>>() {
                                @Override
                                public void call(LotteryResponse<Void> voidLotteryResponse) {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    finish();
                                    showMessage(R.string.member_binding_phone_success);
                                }
                            }, ErrorHandler.create(getActivity(), getString(R.string.core_err_operation_failed))));
                } else {
                    // The combined request reports success with the identity success string, not
                    // the phone one.
                    subscriptions.add(BindingUserInfoRequest.create()
                            .setRealName(realNameInput.getText().toString())
                            .setIdNumber(identityNumberInput.getText().toString())
                            .setPhoneNumber(phoneNumberInput.getText().toString())
                            .setVerificationCode(identifyingCodeInput.getText().toString())
                            .asSimpleObservable()
                            .lift(reference.operator())
                            .subscribe(new Action1<LotteryResponse<Void>>() {
                                @Override
                                public void call(LotteryResponse<Void> voidLotteryResponse) {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    finish();
                                    showMessage(R.string.member_binding_identify_success);
                                }
                            }, ErrorHandler.create(getActivity(), getString(R.string.core_err_operation_failed))));
                }
            }

        }));
    }

    /**
     * Drives an SMS-code button. The reference tracks whether the send is pending, and the timer
     * counts down after a successful send. The button's enabled state and text both follow these
     * two states.
     */
    private Subscription bindCountdownButton(final Button button, BooleanObservable enabled,
                                             final Observable<Void> action) {
        final State.Reference reference = State.Reference.create();
        final CountdownTimer timer = CountdownTimer.create();
        final BooleanObservable pending = reference.isPending();
        // The label is captured before the text binding replaces it, so it can be restored when
        // the countdown reaches zero.
        final CharSequence originalText = button.getText();

        // The button is enabled only when the input condition holds, no send is pending and the
        // timer is not running.
        subscriptions.add(ViewBindings.bindTextView(button).enabled.bind(enabled.and(pending.negate()).and(
                timer.isRunning().negate())));

        // While a send is pending, the text shows a dots animation on the sending string.
        // Otherwise it shows the timer's last value. switchOnNext drops the old text stream each
        // time the pending state flips.
        subscriptions.add(ViewBindings.bindTextView(button).text.bind(Observable.switchOnNext(pending.choose(
                DotsAnimation.withDotsAnimation(getString(R.string.core_sending)),
                timer.replayLast().map(new Func1<Integer, CharSequence>() {
                    @Override
                    public CharSequence call(Integer integer) {
                        // For example, 60 down to 1 shows the waiting string formatted with that
                        // count, and 0 restores the original label.
                        if (integer > 0) {
                            return getString(R.string.core_get_check_code_waiting, integer);
                        } else {
                            return originalText;
                        }
                    }
                })))));

        // The returned subscription runs the send action through the reference operator, which is
        // what makes pending reflect the request.
        subscriptions.add(ViewBindings.bindTextView(button).subscribeOnAttach(new Func0<Subscription>() {
            @Override
            public Subscription call() {
                return action.lift(reference.operator()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Starts a countdown from 60 that ticks once per second, so the button
                        // stays disabled for about a minute. A failed send goes to ErrorHandler
                        // with the SMS-failure message and starts no countdown.
                        timer.startCountdown(60, 1L, TimeUnit.SECONDS);
                    }
                }, ErrorHandler.create(getActivity(), getString(R.string.member_err_send_sms_code_failure)));
            }
        }));

        // Returns the shared field set rather than a separate subscription.
        return subscriptions;
    }
}
