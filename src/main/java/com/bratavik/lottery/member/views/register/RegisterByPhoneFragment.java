/*
 * Registers an account from a phone number, an SMS verification code, a username and a password.
 * onViewCreated sets up bindings that lock inputs and animate the submit label while a request is
 * pending and enable submit only when all four fields are filled. They also send the registration
 * request on submit. It then calls sendVerifyCode, which binds the send-code button and adds its
 * subscription to viewSubscription, so onDestroyView releases everything together. On success the
 * screen opens the registration-success fragment, records the phone number in LoginStore and
 * finishes. Between onStart and onStop a session watch also finishes the screen once non-null user
 * info appears.
 */
package com.bratavik.lottery.member.views.register;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;


import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.countdown.CountdownTimer;
import com.bratavik.android.ui.countdown.binding.DotsAnimation;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.RecommenderStore;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.LoginStore;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.models.RegisterInfo;
import com.bratavik.lottery.member.requests.RegisterByPhoneRequest;
import com.bratavik.lottery.member.requests.RegisterVerifyCodeRequest;

import app.core.ServiceLocator;
import app.rx.logic.BooleanObservable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 手机号注册窗口（含短信验证码）
 */
public class RegisterByPhoneFragment extends BaseFragment {
    /**
     * Session watch, active from onStart to onStop.
     */
    private Subscription startSubscription;
    /**
     * All subscriptions tied to the current view. It is assigned in onViewCreated, then wrapped by
     * sendVerifyCode, and unsubscribed in onDestroyView.
     */
    private Subscription viewSubscription;

    private EditText passwordInput;

    public static RegisterByPhoneFragment create() {
        return new RegisterByPhoneFragment();
    }

    private void sendVerifyCode() {
        // Finds the fields through the activity rather than through the fragment's own view.
        EditText phoneInput = (EditText) getActivity().findViewById(R.id.member_phone_number);
        final Button sendButton = (Button) getActivity().findViewById(R.id.member_get_identifying_code);

        // Sending is allowed only while the phone field has text. Typing one digit enables it and
        // clearing the field disables it again, subject to the pending and countdown checks in
        // bindSendCodeButton.
        BooleanObservable hasPhoneNumber = BooleanObservable.isEmpty(RxTextView.textChanges(phoneInput)).negate();
        // Deferred, so the phone number is read from the field each time the request is
        // subscribed, not once when this method runs.
        final Subscription subscription = bindSendCodeButton(sendButton, hasPhoneNumber, Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                return RegisterVerifyCodeRequest.create().setPhoneNumber(phoneInput.getText().toString()).asBodyObservable();
            }
        }));

        CompositeSubscription subscriptions = new CompositeSubscription();
        // 保留 onViewCreated 中的绑定，使 onDestroyView 一并解除
        if (viewSubscription != null) {
            subscriptions.add(viewSubscription);
        }
        // This has to run after onViewCreated assigns viewSubscription. Otherwise those bindings
        // would be left out of the holder that onDestroyView releases.
        this.viewSubscription = subscriptions;
        subscriptions.add(subscription);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The recommend layout is used when AppRuntime.isRecommend() is true. onViewCreated
        // null-checks the declaration container, the declaration link and the switch button, so
        // either layout may leave them out.
        if (AppRuntime.isRecommend()) {
            return inflater.inflate(R.layout.member_recommend_app_register, container, false);
        }

        return inflater.inflate(R.layout.member_register_by_phone, container, false);
    }

    @Override
    public void onDestroyView() {
        // Skips a holder that is already released; after this call the view bindings, including
        // the send-code button's, stop.
        if (viewSubscription != null && !viewSubscription.isUnsubscribed()) {
            viewSubscription.unsubscribe();
        }

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Any non-null user info emitted while the fragment is started closes the screen, so a
        // signed-in user does not stay on the form; null emissions are filtered out.
        this.startSubscription = UserSession.getInstance().observeUserInfo()
                .filter(new Func1<UserInfo, Boolean>() {
                    @Override
                    public Boolean call(UserInfo userInfo) {
                        return userInfo != null;
                    }
                })
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        finish();
                    }
                });
    }

    @Override
    public void onStop() {
        // Released here to pair with onStart, so the watch runs only while the fragment is
        // started.
        if (startSubscription != null && !startSubscription.isUnsubscribed()) {
            startSubscription.unsubscribe();
        }

        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditText phoneInput = (EditText) view.findViewById(R.id.member_phone_number);
        passwordInput = (EditText) view.findViewById(R.id.member_password);
        EditText identifyCodeInput = (EditText) view.findViewById(R.id.member_identifying_code);
        EditText inputUserName = (EditText) view.findViewById(R.id.member_username);
        View registerDeclareContainer = view.findViewById(R.id.member_register_declare_container);
        if (registerDeclareContainer != null) {
            registerDeclareContainer.setVisibility(AppRuntime.isDeclareHidden() ? View.GONE : View.VISIBLE);
        }
        View registerDeclare = view.findViewById(R.id.member_register_declare);
        Button submit = (Button) view.findViewById(R.id.member_register_submit);
        Button registerByUserName = (Button) view.findViewById(R.id.member_switch_phone_register);

        // One State.Reference tracks the registration request; its pending flag locks the phone
        // and password inputs, disables submit and swaps the submit label.
        final State.Reference reference = State.Reference.create();
        final BooleanObservable isPending = reference.isPending();
        final BooleanObservable isNotPending = isPending.negate();

        final Observable<CharSequence> phones = RxTextView.textChanges(phoneInput);
        final Observable<CharSequence> passwords = RxTextView.textChanges(passwordInput);
        final Observable<CharSequence> checkCodes = RxTextView.textChanges(identifyCodeInput);
        final Observable<CharSequence> userName = RxTextView.textChanges(inputUserName);

        CompositeSubscription subscriptions = new CompositeSubscription();
        this.viewSubscription = subscriptions;
        subscriptions.add(ViewBindings.bindTextView(phoneInput).enabled.bind(isNotPending));
        subscriptions.add(ViewBindings.bindTextView(passwordInput).enabled.bind(isNotPending));
        // Example: phone, password and code filled but username empty keeps submit disabled. One
        // typed username character enables it unless a request is pending.
        subscriptions.add(ViewBindings.bindView(submit).enabled.bind(
                isPending.negate().and(BooleanObservable.isEmpty(phones).negate()).
                        and(BooleanObservable.isEmpty(passwords).negate()).
                        and(BooleanObservable.isEmpty(checkCodes).negate())
                        .and(BooleanObservable.isEmpty(userName).negate())));
        // switchOnNext follows whichever inner stream isPending picks. That is the dotted
        // registering animation while pending, and otherwise the submit text captured here at bind
        // time.
        subscriptions.add(ViewBindings.bindTextView(submit).text.bind(Observable.switchOnNext(isPending.choose(DotsAnimation.withDotsAnimation(getString(R.string.member_registering)), Observable.just(submit.getText())))));

        // 免责声明
        if (registerDeclare != null) {
            subscriptions.add(RxView.clicks(registerDeclare).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    startActivity(ServiceLocator.get(IntentFactory.class).newDeclareIntent());
                }
            }));
        }

        // 切换到用户注册
        if (registerByUserName != null) {
            subscriptions.add(RxView.clicks(registerByUserName).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Opens RegisterFragment without finishing this screen; RegisterFragment's own
                    // switch button only finishes itself.
                    startFragment(R.string.member_register, false, true, false, RegisterFragment.class, null);
                }
            }));
        }

        // 提交手机号码、短信验证码、用户名、密码注册账号
        subscriptions.add(ViewBindings.bindView(submit).subscribeOnAttach(new Func0<Subscription>() {
            @Override
            public Subscription call() {
                // Field values are read when the factory runs, so the request carries what is on
                // screen at submit time, plus the stored recommender id. Lifting through
                // reference's operator drives the pending state bound above.
                return RegisterByPhoneRequest.create().setPhoneNumber(phoneInput.getText().toString()).setPassword(passwordInput.getText().toString())
                        .setIdentifyingCode(identifyCodeInput.getText().toString()).setUserName(inputUserName.getText().toString())
                        .setRecommenderId(RecommenderStore.getInstance().getRecommenderId()).asSimpleObservable().lift(reference.<LotteryResponse<RegisterInfo>>operator())
                        .subscribe(new Action1<LotteryResponse<RegisterInfo>>() {
                            @Override
                            public void call(LotteryResponse<RegisterInfo> response) {
                                // The server message is shown only when it is non-empty.
                                if (!TextUtils.isEmpty(response.getMessage())) {
                                    showMessage(response.getMessage());
                                }

                                // 转入注册成功页面
                                int title = R.string.member_register_success_title;

                                // Stays null unless the body carries a non-empty jump list, so
                                // RegisterSuccessFragment.buildArguments receives either null or a
                                // list with at least one item.
                                ArrayList items = null;
                                if (response.getBody() != null && !ItemList.isNullOrEmpty(response.getBody().getRegisterEndJumpItems())) {
                                    items = response.getBody().getRegisterEndJumpItems().toList();
                                }

                                startFragment(title, false, true, false, RegisterSuccessFragment.class, RegisterSuccessFragment.buildArguments(items));

                                // Records the phone number, not the username, as the login name.
                                LoginStore.getInstance().addLogin(getActivity(), phoneInput.getText().toString());

                                // Closes this form once the success fragment has been started.
                                finish();
                            }
                        }, ErrorHandler.create(getActivity(), getString(R.string.member_err_register_failure)));
            }
        }));

        // 绑定发送短信验证码按钮
        sendVerifyCode();
    }

    /**
     * Binds a send-code button. It is enabled only while canSend is true, no send is pending and
     * no countdown is running. Its label shows a sending animation while pending, then a waiting
     * message with the remaining seconds, then the original text. Each successful send starts a
     * 60-second countdown that ticks once per second.
     */
    private Subscription bindSendCodeButton(final Button button, BooleanObservable canSend, final Observable<Void> request) {
        // Has its own reference, apart from the registration one, so sending a code does not lock
        // the registration form or its submit button.
        State.Reference reference = State.Reference.create();
        final CountdownTimer countdown = CountdownTimer.create();

        BooleanObservable withdrawable = reference.isPending();

        // Captured before the text binding replaces the label, so the label can be restored when
        // the countdown reaches zero.
        final CharSequence originalText = button.getText();

        CompositeSubscription subscriptions = new CompositeSubscription();
        subscriptions.add(ViewBindings.bindView(button).enabled.bind(canSend.and(withdrawable.negate()).and(countdown.isRunning().negate())));
        subscriptions.add(ViewBindings.bindTextView(button).text.bind(Observable.switchOnNext(withdrawable.choose(DotsAnimation.withDotsAnimation(getString(R.string.core_sending)), countdown.replayLast().map(new Func1<Integer, CharSequence>() {
            @Override
            public CharSequence call(Integer seconds) {
                // Seconds above zero fill core_get_check_code_waiting with the count, for example
                // 60 and then 59; zero brings back originalText.
                return seconds > 0 ? getString(R.string.core_get_check_code_waiting, seconds) : originalText;
            }
        })))));
        subscriptions.add(ViewBindings.bindView(button).subscribeOnAttach(new Func0<Subscription>() {
            @Override
            public Subscription call() {
                return request.lift(reference.<Void>operator()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void response) {
                        // The countdown starts only after the request emits, so a failed send
                        // starts no countdown and is reported through ErrorHandler instead.
                        countdown.startCountdown(60, 1L, TimeUnit.SECONDS);
                    }
                }, ErrorHandler.create(getActivity(), getString(R.string.member_err_send_sms_code_failure)));
            }
        }));

        // The returned composite lets sendVerifyCode add these bindings to viewSubscription.
        return subscriptions;
    }
}
