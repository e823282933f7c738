/*
 * Shows a registration screen for an Alipay account whose name arrives in the fragment arguments
 * under ALIPAY_NAME_KEY, with the name drawn in a highlight colour after a fixed label. Pressing
 * submit sends a RegisterByAlipayRequest built from the typed username and the stored recommender
 * id, and on success records the returned user name with LoginStore. Between onStart and onStop
 * the fragment also watches the user session and finishes as soon as a non-null user appears. The
 * submit subscription lives from onViewCreated until onDestroyView.
 */
package com.bratavik.lottery.member.views.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.RecommenderStore;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.LoginStore;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.requests.RegisterByAlipayRequest;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class RegisterByAlipayFragment extends BaseFragment {

    /**
     * Argument key that callers use for the Alipay display name; when the key is absent the label
     * view keeps its layout text.
     */
    public static final String ALIPAY_NAME_KEY = "INTENT_KEY_ALIPAY_NAME";

    /**
     * Set in onViewCreated and released in onDestroyView, so the submit binding ends with the view
     * rather than the fragment.
     */
    private Subscription submitSubscription;
    /**
     * Set in onStart and released in onStop, so the session is watched only while the fragment is
     * started.
     */
    private Subscription userSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MemberResources.Layout.member_register_by_alipay, container, false);
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view that was destroyed before onViewCreated assigned the field.
        if (submitSubscription != null && !submitSubscription.isUnsubscribed()) {
            submitSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Null session values are dropped, so only a real user closes this screen, wherever that
        // user came from.
        userSubscription = UserSession.getInstance().observeUserInfo()
                .filter(new Func1<UserInfo, Boolean>() {
                    @Override
                    public Boolean call(UserInfo userInfo) {
                        return userInfo != null;
                    }
                })
                .subscribe(new Action1<UserInfo>() {
                    @Override
                    public void call(UserInfo userInfo) {
                        RegisterByAlipayFragment.this.finish();
                    }
                });
    }

    @Override
    public void onStop() {
        userSubscription.unsubscribe();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String alipayName = getArguments().getString(ALIPAY_NAME_KEY);
        if (alipayName != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The span covers only the appended name. If the label is n characters long, start is
            // n, and a four-character name is coloured from n to n+4.
            builder.append("\u652f\u4ed8\u5b9d\u8d26\u53f7\uff1a");
            int start = builder.length();
            builder.append(alipayName);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the name from taking
            // the colour.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(MemberResources.Color.core_text_remarkable4)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView)view.findViewById(MemberResources.Id.member_register_alipay_username)).setText(builder);
        }
        final EditText usernameEditText = ((EditText)view.findViewById(MemberResources.Id.member_register_alipay_et_username));
        Button submitBtn = ((Button)view.findViewById(MemberResources.Id.member_register_alipay_btn_submit));

        CompositeSubscription subscription = new CompositeSubscription();
        submitSubscription = subscription;
        // One reference is shared by every request fired from this binding, so their progress is
        // tracked in one place.
        final State.Reference reference = State.Reference.create();
        subscription.add(ViewBindings.bindTextView(submitBtn).subscribeOnAttach(new Func0<Subscription>() {
            @Override
            public Subscription call() {
                // Runs each time the binding calls it, so the username is read from the field at
                // that moment and not when the view was built.
                return RegisterByAlipayRequest.create().setUserName(usernameEditText.getText().toString())
                        .setRecommenderId(RecommenderStore.getInstance().getRecommenderId())
                        .asBodyObservable()
                        .lift(reference.operator())
                        .subscribe(new Action1<UserInfo>() {
                            @Override
                            public void call(UserInfo userInfo) {
                                // The login is stored under the user name from the response, not
                                // under the typed text.
                                LoginStore.getInstance().addLogin(RegisterByAlipayFragment.this.getActivity(), userInfo.getUserName());
                            }
                        }, ErrorHandler.create(RegisterByAlipayFragment.this.getActivity(), getString(MemberResources.StringRes.member_err_register_failure)));
            }
        }));
    }
}
