/*
 * Registers an account from a username and a password. onViewCreated binds the inputs and the
 * submit button to a pending flag. Submit is enabled only for a non-empty password and a non-empty
 * username that is not exactly eleven digits, and pressing it sends the registration request. On
 * success the screen shows the server message, opens the registration-success fragment, records
 * the username in LoginStore and finishes. Between onStart and onStop a session watch finishes the
 * screen once non-null user info appears. onDestroyView releases every binding held in
 * viewSubscription.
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
import com.bratavik.lottery.member.requests.RegisterRequest;

import app.core.ServiceLocator;
import app.rx.logic.BooleanObservable;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class RegisterFragment extends BaseFragment {
    /**
     * Session watch created in onStart; onStop unsubscribes it and relies on onStart having set it
     * first.
     */
    private Subscription startSubscription;
    /**
     * Composite of every binding made in onViewCreated, released in onDestroyView.
     */
    private Subscription viewSubscription;
    private EditText passwordInput;

    public static RegisterFragment create() {
        return new RegisterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_register, container, false);
    }

    @Override
    public void onDestroyView() {
        if (viewSubscription != null && !viewSubscription.isUnsubscribed()) {
            viewSubscription.unsubscribe();
        }

        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Non-null user info emitted while the fragment is started closes the screen; null
        // emissions are filtered out.
        startSubscription = UserSession.getInstance().observeUserInfo()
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
        // Pairs with onStart, so the watch runs only while the fragment is started.
        startSubscription.unsubscribe();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditText inputUserName = (EditText) view.findViewById(R.id.member_username);
        passwordInput = (EditText) view.findViewById(R.id.member_password);
        View registerDeclare = view.findViewById(R.id.member_register_declare);
        // Unlike the phone screen, this one uses the declaration container, the declaration link
        // and the switch button without null checks, so member_register has to contain all three.
        view.findViewById(R.id.member_register_declare_container).setVisibility(AppRuntime.isDeclareHidden() ? View.GONE : View.VISIBLE);
        Button submit = (Button) view.findViewById(R.id.member_register_submit);
        Button registerByPhoneButton = (Button) view.findViewById(R.id.member_switch_phone_register);

        // Its pending flag locks both inputs, disables submit and swaps the submit label while the
        // registration request runs.
        final State.Reference reference = State.Reference.create();
        final BooleanObservable isPending = reference.isPending();
        final BooleanObservable isNotPending = isPending.negate();

        // These text streams feed both the emptiness checks and the eleven-digit rule below.
        final Observable<CharSequence> userName = RxTextView.textChanges(inputUserName);
        final Observable<CharSequence> passwords = RxTextView.textChanges(passwordInput);

        CompositeSubscription subscriptions = new CompositeSubscription();
        this.viewSubscription = subscriptions;
        subscriptions.add(ViewBindings.bindTextView(inputUserName).enabled.bind(isNotPending));
        subscriptions.add(ViewBindings.bindTextView(passwordInput).enabled.bind(isNotPending));
        // 用户名不能为11位数字（手机号）
        subscriptions.add(ViewBindings.bindView(submit).enabled.bind(
                isPending.negate().and(BooleanObservable.isEmpty(userName).negate()).and(BooleanObservable.predicate(userName, new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence userName) {
                        // matches tests the whole string. "12345678901" gives true, and the negate
                        // turns that into a disabled submit. "1234567890", "a2345678901" or a
                        // twelve-digit name pass this rule.
                        return userName.toString().matches("[0-9]{11}");
                    }
                }).negate())
                        .and(BooleanObservable.isEmpty(passwords).negate())));
        // While pending the label shows the dotted registering animation; otherwise it shows the
        // submit text captured at bind time.
        subscriptions.add(ViewBindings.bindTextView(submit).text.bind(Observable.switchOnNext(isPending.choose(DotsAnimation.withDotsAnimation(getString(R.string.member_registering)), Observable.just(submit.getText())))));
        subscriptions.add(RxView.clicks(registerDeclare).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(ServiceLocator.get(IntentFactory.class).newDeclareIntent());
            }
        }));

        // 切换到手机注册
        subscriptions.add(RxView.clicks(registerByPhoneButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Switching only finishes this screen; no phone registration screen is started
                // here.
                finish();
            }
        }));


        subscriptions.add(ViewBindings.bindView(submit).subscribeOnAttach(new Func0<Subscription>() {
            @Override
            public Subscription call() {
                // Field text is read when the factory runs, so the request uses the values on
                // screen at submit time, together with the stored recommender id. Reference's
                // operator drives the pending state bound above.
                return RegisterRequest.create().setUserName(inputUserName.getText().toString()).setPassword(passwordInput.getText().toString())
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

                                // Stays null unless the body has a non-empty jump list, so
                                // buildArguments receives either null or a non-empty list.
                                ArrayList items = null;
                                if (response.getBody() != null && !ItemList.isNullOrEmpty(response.getBody().getRegisterEndJumpItems())) {
                                    items = response.getBody().getRegisterEndJumpItems().toList();
                                }

                                startFragment(title, false, true, false, RegisterSuccessFragment.class, RegisterSuccessFragment.buildArguments(items));

                                // Records the username typed here as the login name.
                                LoginStore.getInstance().addLogin(getActivity(), inputUserName.getText().toString());

                                // Closes this form once the success fragment has been started.
                                finish();
                            }
                        }, ErrorHandler.create(getActivity(), getString(R.string.member_err_register_failure)));
            }
        }));
    }
}
