/*
 * Drives a phone registration form that takes a phone number, password, SMS code, username and an
 * agreement checkbox, and builds its behaviour from reactive bindings. The pending state of one
 * State.Reference enables or disables the inputs and the register button and swaps the button
 * text. A second reference, together with a CountdownTimer, controls the send-code button. On a
 * successful registration the fragment shows any server message, opens RegisterSuccessFragment
 * with the returned jump items, records the phone number as a login and finishes. It also finishes
 * when the session reports a user. Its subscriptions are tied to the view's lifetime through
 * bindUntilDestroyView.
 */
package com.bratavik.lottery.member.views.register;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.ServiceLocator;
import app.rx.logic.BooleanObservable;
import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.common.PageMarker;
import com.bratavik.android.ui.countdown.CountdownTimer;
import com.bratavik.android.ui.countdown.binding.DotsAnimation;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.RecommenderStore;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.LoginStore;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.binding.MemberRegisterFragmentBinding;
import com.bratavik.lottery.member.models.RegisterInfo;
import com.bratavik.lottery.member.models.RegisterJumpInfo;
import com.bratavik.lottery.member.requests.RegisterByPhoneRequest;
import com.bratavik.lottery.member.requests.RegisterVerifyCodeRequest;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;


import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class RegisterByPhoneFragment2 extends BaseFragment implements PageMarker {
    /**
     * Assigned in onCreateView, which runs before onViewCreated, so every binding set up in
     * onViewCreated can rely on it being non-null.
     */
    private MemberRegisterFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(MemberResources.Layout.member_register_fragment, container, false);
        binding = MemberRegisterFragmentBinding.bind(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The registration request is lifted through this reference, so isPending is true while a
        // request runs and isIdle is its negation.
        final State.Reference reference = State.Reference.create();
        BooleanObservable pending = reference.isPending();
        BooleanObservable isIdle = pending.negate();

        // Input observables that decide whether the register button is enabled.
        Observable phoneObservable = RxTextView.textChanges(binding.phoneEditText);
        Observable passwordObservable = RxTextView.textChanges(binding.passwordEditText);
        Observable codeObservable = RxTextView.textChanges(binding.codeEditText);
        Observable nameObservable = RxTextView.textChanges(binding.usernameEditText);
        Observable<Boolean> agreementObservable = RxCompoundButton.checkedChanges(binding.agreeCheckBox);

        CompositeSubscription subscription = new CompositeSubscription();
        // Everything added to this composite is released when the view is destroyed, so it does
        // not need its own onDestroyView cleanup.
        this.bindUntilDestroyView(subscription);

        // Finishes the screen whenever the session emits a non-null user, including right after a
        // registration elsewhere sets one.
        UserSession.getInstance().observeUserInfo()
                .compose(RegisterByPhoneFragment2.this.<UserInfo>bindUntilDestroyView())
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        if (userInfo != null) {
                            RegisterByPhoneFragment2.this.finish();
                        }
                    }
                });

        binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterByPhoneFragment2.this.finish();
            }
        });

        // Inputs and the register button are disabled while registering.
        subscription.add(ViewBindings.bindTextView(binding.phoneEditText)
            .enabled.bind(isIdle));
        // Only the phone and password fields follow isIdle; the code and username fields have no
        // enabled binding here.
        subscription.add(ViewBindings.bindTextView(binding.passwordEditText)
            .enabled.bind(isIdle));

        // Every condition must hold together: no request pending, all four text fields non-empty,
        // and the agreement box checked. For example, with an empty code field the chain yields
        // false and the button stays off.
        subscription.add(ViewBindings.bindTextView(binding.registerButton)
            .enabled.bind(pending
                .negate()
                .and(BooleanObservable.isEmpty(phoneObservable).negate())
                .and(BooleanObservable.isEmpty(passwordObservable).negate())
                .and(BooleanObservable.isEmpty(codeObservable).negate())
                .and(BooleanObservable.isEmpty(nameObservable).negate())
                .and(BooleanObservable.create(agreementObservable))));

        // While pending, the text switches to the animated registering label. Otherwise it shows
        // the button text read at bind time, so the original label comes back after a request
        // ends.
        subscription.add(ViewBindings.bindTextView(binding.registerButton)
            .text.bind(Observable.switchOnNext(pending
                .choose(DotsAnimation.withDotsAnimation(getString(MemberResources.StringRes.member_registering)), Observable.just(binding.registerButton.getText())))));

        // Both the declare text and the protocol text open the intent from newDeclareIntent.
        subscription.add(RxView.clicks(binding.declareText)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void ignore) {
                        final Intent intent = ServiceLocator.get(IntentFactory.class).newDeclareIntent();
                        RegisterByPhoneFragment2.this.startActivity(intent);
                    }
                }));

        subscription.add(RxView.clicks(binding.protocolText)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void ignore) {
                        final Intent intent = ServiceLocator.get(IntentFactory.class).newDeclareIntent();
                        RegisterByPhoneFragment2.this.startActivity(intent);
                    }
                }));

        // Builds the request from the field values at call time and lifts it through reference,
        // which ties it to the pending and enabled bindings above.
        subscription.add(ViewBindings.bindTextView(binding.registerButton).subscribeOnAttach(new Func0<Subscription>() {
            @Override
            public Subscription call() {
                return RegisterByPhoneRequest.create().setPhoneNumber(binding.phoneEditText.getText().toString())
                        .setPassword(binding.passwordEditText.getText().toString())
                        .setIdentifyingCode(binding.codeEditText.getText().toString())
                        .setUserName(binding.usernameEditText.getText().toString())
                        .setRecommenderId(RecommenderStore.getInstance().getRecommenderId())
                        .asSimpleObservable()
                        .lift(reference.operator())
                        .subscribe(new Action1<LotteryResponse<RegisterInfo>>() {
                            @Override
                            public void call(LotteryResponse<RegisterInfo> response) {
                                // The server message is shown only when it is non-empty, and
                                // navigation continues either way.
                                if(!TextUtils.isEmpty(response.getMessage())) {
                                    RegisterByPhoneFragment2.this.showMessage(response.getMessage());
                                }
                                int titleRes = MemberResources.StringRes.member_register_success_title;
                                // routeList stays null unless the body has a non-empty jump list.
                                // In that case buildArguments leaves out the route key, and the
                                // success screen adds no rows.
                                ArrayList<RegisterJumpInfo> routeList = null;
                                if (response.getBody() != null && !ItemList.isNullOrEmpty(response.getBody().getRegisterEndJumpItems())) {
                                    routeList = response.getBody().getRegisterEndJumpItems().toList();
                                }
                                RegisterByPhoneFragment2.this.startFragment(titleRes,
                                        false, true,
                                        false, RegisterSuccessFragment.class,
                                        RegisterSuccessFragment.buildArguments(routeList));
                                // The phone number typed in the field, not the username, is stored
                                // as the login name.
                                LoginStore.getInstance().addLogin(RegisterByPhoneFragment2.this.getActivity(), binding.phoneEditText.getText().toString());
                                RegisterByPhoneFragment2.this.finish();
                            }
                        }, ErrorHandler.create(RegisterByPhoneFragment2.this.getActivity(), getString(MemberResources.StringRes.member_err_register_failure)));
            }
        }));

        // True when the phone field has text, which is the first condition for enabling the code
        // button.
        BooleanObservable phoneIsEmpty = BooleanObservable.isEmpty(RxTextView.textChanges(binding.phoneEditText)).negate();
        // Kept apart from reference, so a pending code request disables only the code button and
        // not the register form.
        final State.Reference codeRequestReference = State.Reference.create();
        final CountdownTimer timer = CountdownTimer.create();

        BooleanObservable codeRequestIsPending = codeRequestReference.isPending();
        // Captured before the text binding below takes over the button, so the original label can
        // be restored once the countdown reaches zero.
        final CharSequence sendText = binding.codeButton.getText();

        // Enabled only when the phone field has text, no code request is pending and the timer is
        // not running.
        subscription.add(ViewBindings.bindTextView(binding.codeButton)
                .enabled.bind(phoneIsEmpty.and(codeRequestIsPending.negate()).and(timer.isRunning().negate())));
        subscription.add(ViewBindings.bindTextView(binding.codeButton)
                .text.bind(Observable.switchOnNext(codeRequestIsPending.choose(
                        DotsAnimation.withDotsAnimation(getString(MemberResources.StringRes.core_sending)),
                        timer.replayLast().map(new Func1<Integer, CharSequence>() {
                            @Override
                            public CharSequence call(Integer count) {
                                // A positive count fills in the waiting string. For example, 42
                                // gives the waiting text with 42 in it, and 0 falls back to
                                // sendText.
                                return count > 0 ? getString(MemberResources.StringRes.core_get_check_code_waiting, count) : sendText;
                            }
                        }))
                )
        ));

        // A plain click listener rather than a composite entry; each click starts a new request
        // that is bound until the view is destroyed.
        binding.codeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterVerifyCodeRequest.create().setPhoneNumber(binding.phoneEditText.getText().toString())
                        .asBodyObservable()
                        .lift(codeRequestReference.operator())
                        .compose(RegisterByPhoneFragment2.this.<Void>bindUntilDestroyView())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void ignore) {
                                // The countdown starts only after the code request succeeds. A
                                // failure goes to ErrorHandler, and the button becomes usable
                                // again once the pending state clears.
                                timer.startCountdown(60, 1L, TimeUnit.SECONDS);
                            }
                        }, ErrorHandler.create(RegisterByPhoneFragment2.this.getActivity(), getString(MemberResources.StringRes.member_err_send_sms_code_failure)));
            }
        });
    }
}
