/*
 * Signs a member in, either with a username and password or with an auth code and user id returned
 * from an external web login screen, and then reacts to the user session. onViewCreated wires
 * every widget through RxBinding into one CompositeSubscription, kept in viewSubscriptions and
 * released in onDestroyView. A single State.Reference tracks any request in flight, so while one
 * runs the inputs are disabled and the login button shows animated dots. onStart observes
 * UserSession until onStop; when a user appears, the fragment either finishes the activity with
 * RESULT_OK or posts true on the event bus, depending on finishOnLogin taken from saved state or
 * arguments. Stored usernames from LoginStore prefill the field and feed a dropdown popup, whose
 * choices and deletions return through the AccountPopupListener callbacks.
 */
package com.bratavik.lottery.core.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import app.core.ServiceLocator;
import app.core.events.Event;
import app.rx.logic.BooleanObservable;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.models.JsonModel;
import com.bratavik.android.core.utils.SystemUtil;
import com.bratavik.android.ui.countdown.binding.DotsAnimation;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.ProgressDialogs;
import com.bratavik.android.ui.dialogs.SingleSelectionSlidingPopupDialogFragment;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.defines.CustomerServiceType;
import com.bratavik.lottery.core.models.AccountData;
import com.bratavik.lottery.core.models.AlipayLoginInfo;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.LoginStore;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.params.BooleanParams;
import com.bratavik.lottery.core.params.FlagParams;
import com.bratavik.lottery.core.requests.GetAlipayLoginUrlRequest;
import com.bratavik.lottery.core.requests.LoginByAlipayRequest;
import com.bratavik.lottery.core.requests.LoginRequest;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.widgets.AccountPopupWindow;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;

public class MemberLoginFragment extends BaseFragment implements AccountPopupWindow.AccountPopupListener {

    /**
     * Auth code and user id read back from the "ALIPAY_INFO" extra in onActivityResult; it is
     * Serializable so it can travel as an intent extra.
     */
    static class Info extends JsonModel implements Serializable {

        private final String authCode;
        private final String userId;

        public Info(String authCode, String userId) {
            this.authCode = authCode;
            this.userId = userId;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * Event-bus message carrying the same auth code and user id; postAlipayAuth posts it and the
     * ofType subscription in onViewCreated turns it into a LoginByAlipayRequest that shares the
     * view's pending state.
     */
    public static class AlipayAuthEvent implements Event {

        private final String authCode;
        private final String userId;

        /**
         * The constructor is private, so instances come only from this factory.
         */
        public static AlipayAuthEvent of(String authCode, String userId) {
            return new AlipayAuthEvent(authCode, userId);
        }

        private AlipayAuthEvent(String authCode, String userId) {
            this.authCode = authCode;
            this.userId = userId;
        }

        public String getAuthCode() {
            return authCode;
        }

        public String getUserId() {
            return userId;
        }
    }


    /**
     * Bundle key for finishOnLogin, used by createArguments, onSaveInstanceState and
     * onParseArguments; callers must use the string value, which differs from the constant's name.
     */
    private static final String KEY_LOGIN_FINISHED = "KEY_LOGIN_ISFINISH";
    private EditText usernameEdit;

    private EditText passwordEdit;
    /**
     * Session observer that exists only between onStart and onStop.
     */
    private Subscription sessionSubscription;

    /**
     * Tag under which the customer service chooser is shown; handleDialogEvent uses it to
     * recognise the chooser's result.
     */
    private static final String CUSTOMER_SERVICE_TAG = "CUSTOMER_SERVICE";

    /**
     * Request code taken once, when the class loads, from the base fragment's generator;
     * onActivityResult matches on it to pick out the web login result.
     */
    private static final int ALIPAY_REQUEST_CODE = com.bratavik.android.ui.views.BaseFragment.newRequestCode();
    /**
     * Defaults to true, so when neither arguments nor saved state carry the key, a successful
     * login closes the activity.
     */
    private boolean finishOnLogin = true;
    private Subscription viewSubscriptions;
    private PopupWindow usernamePopup;
    private ImageView usernameArrow;
    /**
     * Tracks whether usernamePopup is open. showUsernamePopup sets it; the dismiss listener and
     * dismissUsernamePopup clear it; the arrow's touch listener reads it.
     */
    private boolean popupShowing;
    private View usernameRegion;
    /**
     * Shown when the external login starts; dismissed when the URL request ends, when the auth
     * login succeeds, or in onResume.
     */
    private Dialog progressDialog;

    /**
     * The flag is cleared here only if the popup was actually showing; any other dismissal clears
     * it through the dismiss listener.
     */
    private void dismissUsernamePopup() {
        if (usernamePopup != null && usernamePopup.isShowing()) {
            usernamePopup.dismiss();
            popupShowing = false;
        }
    }

    private void showUsernamePopup() {
        // The list is rebuilt from LoginStore each time the popup opens, so entries removed in
        // onAccountAction do not come back; the popup width equals the measured width of
        // usernameRegion so it lines up under the field.
        List<AccountData.LoginDataVo> source = LoginStore.getInstance().getLoginData(getActivity()).getData();
        usernamePopup = AccountPopupWindow.create(getActivity(), MemberLoginFragment.this, source, usernameRegion.getMeasuredWidth());
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        usernamePopup.setBackgroundDrawable(new BitmapDrawable());
        usernamePopup.setOutsideTouchable(true);
        usernamePopup.setFocusable(true);
        usernamePopup.setTouchable(true);
        usernamePopup.showAsDropDown(usernameRegion);
        // Covers every dismissal, including outside touches and back presses, and resets the flag
        // and the down arrow icon.
        usernamePopup.setOnDismissListener(() -> {
            popupShowing = false;
            usernameArrow.setImageResource(ResourceIds.DrawableRes.core_rotate_arrow);
        });
        popupShowing = true;
        usernameArrow.setImageResource(ResourceIds.DrawableRes.core_rotate_arrow_up);
    }

    /**
     * Decides by popupShowing rather than isShowing, so the choice agrees with the arrow icon set
     * alongside the flag.
     */
    private void toggleUsernamePopup() {
        if (usernamePopup != null && popupShowing) {
            dismissUsernamePopup();
        } else {
            showUsernamePopup();
        }
    }

    /**
     * Handles only results from the customer service chooser, matched by tag; any other dialog's
     * event goes to super.
     */
    @Override
    public void handleDialogEvent(DialogFragment fragment, BaseDialogFragment.DialogEvent event) {
        if (CUSTOMER_SERVICE_TAG.equals(fragment.getTag())) {
            if (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult.class.isInstance(event)) {
                SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult result = (SingleSelectionSlidingPopupDialogFragment.SingleSelectionResult) event;
                // The chooser is dismissed before acting, so it closes even when the chosen action
                // then does nothing.
                fragment.dismiss();
                if (CustomerServiceType.HotLine.equals(result.getInfo().getKey())) {
                    String phoneNum;
                    // Each level of basic data is null-checked; if the hotline is missing or the
                    // number is empty, choosing it does nothing.
                    if (BaseDataManager.getInstance().getBasicData() == null || BaseDataManager.getInstance().getBasicData().getHotline() == null) {
                        phoneNum = null;
                    } else {
                        phoneNum = BaseDataManager.getInstance().getBasicData().getHotline().getPhoneNumber();
                    }
                    if (!TextUtils.isEmpty(phoneNum)) {
                        SystemUtil.phoneCall(getActivity(), phoneNum);
                    }
                } else if (CustomerServiceType.Online.equals(result.getInfo().getKey())) {
                    String onlineCustomerServiceUrl = null;
                    // The online URL is used only when basic data and app config exist and the URL
                    // is non-empty; otherwise the choice does nothing.
                    if (BaseDataManager.getInstance().getBasicData() != null && BaseDataManager.getInstance().getBasicData().getAppConfig() != null) {
                        onlineCustomerServiceUrl = BaseDataManager.getInstance().getBasicData().getAppConfig().getOnlineCustomerServiceUrl();
                    }

                    if (!TextUtils.isEmpty(onlineCustomerServiceUrl)) {
                        startActivity(WebFragment.createIntent(null, onlineCustomerServiceUrl, true, true, false));
                    }
                } else if (CustomerServiceType.Suggestion.equals(result.getInfo().getKey())) {
                    // 用户反馈
                    startActivity(ServiceLocator.get(IntentFactory.class).newSuggestionIntent(0));
                }
            }
        } else {
            super.handleDialogEvent(fragment, event);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the web login request code is handled here. A result is used only when the code is
        // RESULT_OK, data is non-null and the Info extra is present; cancel or back is ignored.
        if (requestCode == ALIPAY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Info authInfo = (Info) data.getSerializableExtra("ALIPAY_INFO");
                if (authInfo != null) {
                    // The request is not started here. The pair is posted on the event bus, where
                    // the subscription made in onViewCreated runs the request through the view's
                    // shared state.
                    postAlipayAuth(authInfo.getAuthCode(), authInfo.getUserId());
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(ResourceIds.LayoutRes.member_login_module, container, false);
    }

    @Override
    protected void onParseArguments(Bundle savedState, Bundle args) {
        super.onParseArguments(savedState, args);
        // Saved state takes precedence over arguments. For example, if the arguments hold true and
        // the saved state holds false, finishOnLogin becomes false.
        savedState = savedState == null ? args : savedState;
        if (savedState != null) {
            finishOnLogin = savedState.getBoolean(KEY_LOGIN_FINISHED, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a progress dialog that is still up on return, for example after coming back from
        // the web login screen that was opened while it showed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_LOGIN_FINISHED, finishOnLogin);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null user means signed out: post false and show or hide the arrow by whether any
        // logins are stored. A non-null user means signed in.
        sessionSubscription = UserSession.getInstance().observeUserInfo().subscribe(new Action1<UserInfo>() {
            @Override
            public void call(UserInfo userInfo) {
                if (userInfo == null) {
                    getEventBus().onNext(BooleanParams.of(false));
                    if (usernameArrow != null) {
                        // 删除最后一个用户输入以后，需要隐藏下拉的图标,并且不能弹出pop
                        if (LoginStore.getInstance().isLoginDataEmpty(getActivity())) {
                            usernameArrow.setVisibility(View.GONE);
                        } else {
                            usernameArrow.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // With finishOnLogin set, the host activity returns RESULT_OK to its caller
                    // and closes; otherwise the screen stays open and event-bus listeners receive
                    // true.
                    if (finishOnLogin) {
                        getActivity().setResult(Activity.RESULT_OK);
                        MemberLoginFragment.this.finish();
                    } else if (getEventBus() != null) {
                        getEventBus().onNext(BooleanParams.of(true));
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void onStop() {
        // Unsubscribed before super.onStop, so no session change reaches a stopped fragment.
        if (sessionSubscription != null && !sessionSubscription.isUnsubscribed()) {
            sessionSubscription.unsubscribe();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (viewSubscriptions != null && !viewSubscriptions.isUnsubscribed()) {
            viewSubscriptions.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        usernameEdit = (EditText) view.findViewById(ResourceIds.IdResources.member_username);
        passwordEdit = (EditText) view.findViewById(ResourceIds.IdResources.member_password);
        CheckBox isLoginOn = (CheckBox) view.findViewById(ResourceIds.IdResources.member_auto_login);
        Button loginButton = (Button) view.findViewById(ResourceIds.IdResources.member_login);
        Button registerButton = (Button) view.findViewById(ResourceIds.IdResources.member_register);
        View retrievePasswordView = view.findViewById(ResourceIds.IdResources.member_retrieve_password);
        View alipayView = view.findViewById(ResourceIds.IdResources.member_login_alipay);
        usernameArrow = (ImageView) view.findViewById(ResourceIds.IdResources.login_username_more);
        usernameRegion = view.findViewById(ResourceIds.IdResources.member_login_username_region);
        InfoDisplayRegionView registerInfoView = (InfoDisplayRegionView) view.findViewById(ResourceIds.IdResources.member_login_register);

        View retrievePwdView = view.findViewById(ResourceIds.IdResources.member_retrieve_pwd);
        View retrieveUsernameView = view.findViewById(ResourceIds.IdResources.member_retrieve_username);
        View customerServiceView = view.findViewById(ResourceIds.IdResources.member_customer_service);

        // The retrieve-username link is hidden when AppRuntime.isRecommend() returns true.
        retrieveUsernameView.setVisibility(AppRuntime.isRecommend() ? View.GONE : View.VISIBLE);

        // The activity words replace the register region's text only when basic data, app config
        // and a non-empty string are all present; otherwise the view keeps its layout defaults.
        if (BaseDataManager.getInstance().getBasicData() != null && BaseDataManager.getInstance().getBasicData().getAppConfig() != null && !TextUtils.isEmpty(BaseDataManager.getInstance().getBasicData().getAppConfig().getActivityWords())) {
            registerInfoView.setInfo(BaseDataManager.getInstance().getBasicData().getAppConfig().getActivityWords());
            registerInfoView.setInfoColor(ContextCompat.getColor(getActivity(), ResourceIds.ColorRes.core_text_remarkable3));
        }

        // Saved so the button can switch back to its own text once no request is pending.
        CharSequence normalText = loginButton.getText();
        String progressText = getString(ResourceIds.StringRes.core_logging);
        // One state is shared by the password login and the external login through
        // state.operator(), so either request drives the pending flag that all the bindings below
        // read.
        State.Reference state = State.Reference.create();
        BooleanObservable pending = state.isPending();
        BooleanObservable notPerforming = pending.negate();


        CompositeSubscription subscriptions = new CompositeSubscription();
        this.viewSubscriptions = subscriptions;
        // Each of these controls is disabled while a request is pending.
        subscriptions.add(ViewBindings.bindTextView(usernameEdit).enabled.bind(notPerforming));
        subscriptions.add(ViewBindings.bindTextView(passwordEdit).enabled.bind(notPerforming));
        subscriptions.add(ViewBindings.bindCompoundButton(isLoginOn).enabled.bind(notPerforming));
        subscriptions.add(ViewBindings.bindTextView(registerButton).enabled.bind(notPerforming));
        subscriptions.add(ViewBindings.bindView(retrievePasswordView).enabled.bind(notPerforming));
        subscriptions.add(ViewBindings.bindView(alipayView).enabled.bind(notPerforming));
        subscriptions.add(ViewBindings.bindView(usernameArrow).enabled.bind(notPerforming));


        // Login is enabled only when no request is pending and both fields are non-empty. For
        // example, username "a" with an empty password leaves it disabled.
        subscriptions.add(ViewBindings.bindTextView(loginButton).enabled.bind(pending.negate()
                .and(BooleanObservable.isEmpty(RxTextView.textChanges(usernameEdit)).negate())
                .and(BooleanObservable.isEmpty(RxTextView.textChanges(passwordEdit)).negate())));

        // 绑定注册
        RxView.clicks(registerInfoView)
                .compose(bindUntilDestroyView())
                .subscribe(new Action1<Void>() {

                    // Opens the same sign-up screen as the register button; this click is tied to
                    // bindUntilDestroyView rather than to the composite.
                    @Override
                    public void call(Void aVoid) {
                        // 注册
                        startActivity(ServiceLocator.get(IntentFactory.class).newSignUpIntent());
                    }
                });

        // Same sign-up intent; unlike the info region, this button is disabled while a request is
        // pending.
        subscriptions.add(RxView.clicks(registerButton).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                // 注册
                startActivity(ServiceLocator.get(IntentFactory.class).newSignUpIntent());
            }
        }));

        // 绑定密码重置
        RxView.clicks(retrievePwdView)
                .compose(bindUntilDestroyView())
                .subscribe(new Action1<Void>() {

                    // Two separate views open the same password reset screen; only
                    // retrievePasswordView has its enabled state bound to pending.
                    @Override
                    public void call(Void aVoid) {
                        startActivity(ServiceLocator.get(IntentFactory.class).newRetrievePasswordIntent());
                    }
                });

        subscriptions.add(RxView.clicks(retrievePasswordView).subscribe(new Action1<Void>() {

            @Override
            public void call(Void aVoid) {
                startActivity(ServiceLocator.get(IntentFactory.class).newRetrievePasswordIntent());
            }
        }));

        // 找回用户名
        RxView.clicks(retrieveUsernameView)
                .compose(bindUntilDestroyView())
                .subscribe(new Action1<Void>() {

                    @Override
                    public void call(Void aVoid) {
                        // Opens username retrieval. The view is hidden in recommend mode, so this
                        // click only fires when it is shown.
                        startActivity(ServiceLocator.get(IntentFactory.class).newRetrieveUsernameIntent());
                    }
                });

        RxView.clicks(customerServiceView)
                .compose(bindUntilDestroyView())
                .subscribe(new Action1<Void>() {

                    @Override
                    public void call(Void aVoid) {
                        // Shows the chooser with the categories for users who are not logged in,
                        // under CUSTOMER_SERVICE_TAG so handleDialogEvent receives the selection.
                        showDialogFragment(SingleSelectionSlidingPopupDialogFragment.SingleSelectionDialogBuilder.create(DirectionType.Bottom, null, CustomerServiceType.getCategoriesForNotLogin(), null).build(), CUSTOMER_SERVICE_TAG);
                    }
                });

        // pending.choose picks an observable for each pending value, and switchOnNext follows only
        // the latest one. So the dots animation of progressText runs while pending, and the saved
        // normal text returns when pending ends.
        subscriptions.add(ViewBindings.bindTextView(loginButton).text.bind(Observable.switchOnNext(pending.choose(DotsAnimation.withDotsAnimation(progressText), Observable.just(normalText)))));
        // 下拉列表显示时拦截箭头的触摸事件
        usernameArrow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so no click and therefore no toggle reaches
                // the arrow while the popup is open.
                if (popupShowing) {
                    return true;
                }
                return false;
            }
        });

        Action1<Void> toggleUsernamePopup = new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                toggleUsernamePopup();
            }
        };

        // Arrow clicks toggle the popup; the arrow is also disabled while a request is pending.
        subscriptions.add(RxView.clicks(usernameArrow).subscribe(toggleUsernamePopup));

        subscriptions.add(RxView.clicks(alipayView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The dialog is shown before the URL request starts; doOnTerminate dismisses it
                // and posts FlagParams false whether the request completes or fails.
                progressDialog = ProgressDialogs.showProgressDialog(getActivity());
                GetAlipayLoginUrlRequest.create()
                        .asSimpleObservable()
                        .doOnTerminate(() -> {
                            getEventBus().onNext(FlagParams.of(false));
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }).subscribe(new Action1<LotteryResponse<AlipayLoginInfo>>() {

                    @Override
                    public void call(LotteryResponse<AlipayLoginInfo> result) {
                        AlipayLoginInfo info = result.getBody();
                        // With a null body no web screen opens. Otherwise its result comes back
                        // through onActivityResult under ALIPAY_REQUEST_CODE.
                        if (info != null) {
                        startActivityForResult(AlipayLoginWebFragment.createLoginIntent(info.getUrl(), info.getData()), ALIPAY_REQUEST_CODE);
                        }
                    }
                }, ErrorHandler.create(getActivity()));
            }
        }));

        ViewBindings.ViewBinding binding = ViewBindings.bindTextView(loginButton);
        // The factory reads the username and password each time it is called, not when the binding
        // is made.
        subscriptions.add(binding.subscribeOnAttach(new Func0<Subscription>() {
            @Override
            public Subscription call() {
                String username = usernameEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                isLoginOn.isChecked();
                isLoginOn.isChecked();
                // Lifting through state.operator() marks the shared state as pending for the life
                // of this request, which disables the inputs and animates the button. Errors show
                // the login-failure text through ErrorHandler.
                return LoginRequest.create().setParams(LoginRequest.Params.create(username, password)).asBodyObservable().lift(state.operator())
                        .subscribe(new Action1<UserInfo>() {
                            @Override
                            public void call(UserInfo userInfo) {
                                // On success the password is cleared and the username is added to
                                // LoginStore, so it prefills the field and appears in the popup
                                // next time.
                                passwordEdit.setText("");
                                // 将用户名保存到本地
                                LoginStore.getInstance().addLogin(getActivity(), username);
                            }
                        }, ErrorHandler.create(getActivity(), getString(ResourceIds.StringRes.core_err_login_failure)));
            }
        }));

        // Consumes the events posted by postAlipayAuth. Because the subscription lives in the view
        // composite, events posted after onDestroyView are not handled.
        subscriptions.add(getEventBus().ofType(AlipayAuthEvent.class)
                .subscribe(new Action1<AlipayAuthEvent>() {
                    @Override
                    public void call(AlipayAuthEvent authEvent) {
                        // The auth code and user id go into LoginByAlipayRequest, which uses the
                        // same state as the password login, so the UI shows the same pending
                        // behaviour.
                        LoginByAlipayRequest.create()
                                .setAuthCode(authEvent.getAuthCode())
                                .setUserId(authEvent.getUserId())
                                .asSimpleObservable()
                                .lift(state.operator())
                                .subscribe(new Action1<LotteryResponse<UserInfo>>() {
                                    @Override
                                    public void call(LotteryResponse<UserInfo> response) {
                                        // The returned user name is stored only when the response
                                        // has a body; any remaining progress dialog is closed
                                        // either way.
                                        if (response.getBody() != null) {
                                            LoginStore.getInstance().addLogin(getActivity(), response.getBody().getUserName());
                                        }

                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }, ErrorHandler.create(getActivity(), getString(ResourceIds.StringRes.core_err_login_failure)));
                    }
                }));

        // 初始化用户名和密码
        AccountData result = LoginStore.getInstance().getLoginData(getActivity());
        // With no stored logins the arrow is hidden, so the popup cannot open empty.
        if (result == null || result.getData().isEmpty()) {
            usernameArrow.setVisibility(View.GONE);
        } else {
            // The first stored entry prefills the username, with the cursor placed at its end and
            // focus moved to the password field.
            AccountData.LoginDataVo lastLogin = result.getData().get(0);
            usernameEdit.setText(lastLogin.getUsername());
            usernameEdit.setSelection(lastLogin.getUsername().length());
            passwordEdit.requestFocus();
            usernameArrow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stores finishOnLogin in the arguments under KEY_LOGIN_FINISHED, where onParseArguments reads
     * it.
     */
    public static MemberLoginFragment newInstance(boolean finishOnLogin) {
        MemberLoginFragment fragment = new MemberLoginFragment();
        Bundle args = createArguments(finishOnLogin);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * finishOnLogin must be non-null; the Boolean is unboxed for putBoolean, and a null value
     * throws NullPointerException.
     */
    public static Bundle createArguments(Boolean finishOnLogin) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_LOGIN_FINISHED, finishOnLogin);
        return args;
    }

    /**
     * Routes the auth result through the event bus to the subscription that owns the view's login
     * state.
     */
    private void postAlipayAuth(String authCode, String userId) {
        getEventBus().onNext(AlipayAuthEvent.of(authCode, userId));
    }

    @Override
    public void onAccountSelected(AccountData.LoginDataVo username, int deleteAction) {
        // A non-null choice fills the username, puts the cursor at its end and moves focus to the
        // password. The popup closes whether or not a choice was made.
        if (username != null) {
            usernameEdit.setText(username.getUsername());
            usernameEdit.setSelection(username.getUsername().length());
            passwordEdit.requestFocus();
        }
        dismissUsernamePopup();
    }

    @Override
    public void onAccountAction(AccountData.LoginDataVo username, int position, int remindingCount) {
        if (username != null) {
            // The entry is removed from LoginStore first. When remindingCount is zero, the popup
            // closes, the arrow hides, both fields clear and focus returns to the username;
            // otherwise the arrow stays visible.
            LoginStore.getInstance().removeLogin(getActivity(), username.getUsername());
        }
        if (remindingCount == 0) {
            dismissUsernamePopup();
            usernameArrow.setVisibility(View.GONE);
            usernameEdit.setText("");
            passwordEdit.setText("");
            usernameEdit.requestFocus();
        } else {
            usernameArrow.setVisibility(View.VISIBLE);
        }
    }
}
