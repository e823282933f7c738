/*
 * Lets the user submit a real name and an identity number for binding. onViewCreated calls
 * initViews, which finds the submit view and the two inputs and subscribes to submit clicks. Each
 * click builds a BindingIdentityCardRequest from the current text and runs it through a fresh
 * State.Reference operator. On success the screen finishes and shows a success message; on failure
 * ErrorHandler reports an operation-failed message. The click subscription lives in the
 * subscriptions set, which onDestroyView releases.
 */
package com.bratavik.lottery.member.views.binding;

import com.jakewharton.rxbinding.view.RxView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;


import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.requests.BindingIdentityCardRequest;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 身份证绑定实责
 */
public class BindingIdentityCardFragment extends BaseFragment {

    private EditText realNameInput;
    private EditText identityNumberInput;
    /**
     * Replaced in initViews on each view creation. The field initializer only covers teardown
     * before any view exists.
     */
    CompositeSubscription subscriptions = new CompositeSubscription();

    public static BindingIdentityCardFragment create() {
        return new BindingIdentityCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_binding_id_number, container, false);
    }

    @Override
    public void onDestroyView() {
        // A repeated teardown leaves an already unsubscribed set alone.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroyView();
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
        // The inputs are looked up in initViews, so it must run before any click can read them.
        initViews(view);
    }

    private void initViews(View view) {
        final View sumbmitView = view.findViewById(R.id.member_binding_user_info_sumbmit);
        // Both inputs are found through the host activity rather than the fragment view, so their
        // ids must resolve in the activity's hierarchy by the time onViewCreated runs.
        realNameInput = (EditText) getActivity().findViewById(R.id.member_real_name);
        identityNumberInput = (EditText) getActivity().findViewById(R.id.member_identity);
        // A fresh set is needed because onDestroyView unsubscribed the previous one. In RxJava,
        // anything added to an unsubscribed CompositeSubscription is unsubscribed at once, so a
        // recreated view's click listener would never fire.
        subscriptions = new CompositeSubscription();
        subscriptions.add(RxView.clicks(sumbmitView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A new reference per click, so each submission's pending state is tracked through
                // its own operator.
                final State.Reference reference = State.Reference.create();
                // The text is read at click time, so the latest input is sent. No emptiness check
                // runs here, so empty fields go to the request as empty strings.
                BindingIdentityCardRequest.create().setRealName(realNameInput.getText().toString())
                        .setIdNumber(identityNumberInput.getText().toString()).asSimpleObservable()
                        .lift(reference.operator()).subscribe(new Action1<LotteryResponse<Void>>() {
                    @Override
                    public void call(LotteryResponse<Void> voidLotteryResponse) {
                        // Runs only on a successful response; failures go to the ErrorHandler
                        // passed as the error callback.
                        finish();
                        showMessage(R.string.member_binding_identify_success);
                    }
                }, ErrorHandler.create(getActivity(), getString(R.string.core_err_operation_failed)));

            }

        }));

    }
}
