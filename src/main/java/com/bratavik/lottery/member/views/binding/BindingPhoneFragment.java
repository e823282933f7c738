/*
 * Binds a phone number that is confirmed by an SMS code. onViewCreated wires two flows into one
 * CompositeSubscription. In the first, SmsCodeButtonBinder drives the send-code button: it is
 * enabled only while the phone field has text, and pressing it sends a
 * SendBindPhoneSmsCodeRequest. In the second, a submit click sends a BindingPhoneRequest with the
 * phone number and code, then finishes and shows a success message. The composite is stored in the
 * single subscription field, so onDestroyView tears down both flows together.
 */
package com.bratavik.lottery.member.views.binding;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.rx.logic.BooleanObservable;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.requests.BindingPhoneRequest;
import com.bratavik.lottery.member.requests.SendBindPhoneSmsCodeRequest;
import com.bratavik.lottery.member.sms.SmsCodeButtonBinder;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class BindingPhoneFragment extends BaseFragment implements LoginRequirement {
    /**
     * Starts as an empty subscription so onDestroyView has something to check even if no view was
     * ever created.
     */
    private Subscription subscription = Subscriptions.empty();

    public static BindingPhoneFragment create() {
        return new BindingPhoneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_binding_phone_number, container,
                false);
    }

    @Override
    public void onDestroyView() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final EditText phoneNumberInput = (EditText) view.findViewById(R.id.member_phone_number);
        final EditText identifyingCodeInput = (EditText) view.findViewById(R.id.member_identifying_code);
        final Button sendCodeButton = (Button) view.findViewById(R.id.member_get_identifying_code);
        final Button submitButton = (Button) view
                .findViewById(R.id.member_binding_phone_number_submit);

        // A new composite is created on each view creation and assigned to the field right away.
        // Everything added to it below is then released by onDestroyView.
        final CompositeSubscription subscriptions = new CompositeSubscription();
        subscription = subscriptions;

        final SmsCodeButtonBinder smsCodeButtonBinder = SmsCodeButtonBinder.create();
        // Emits true while the phone field is non-empty. For example, "" gives false and "1" gives
        // true, and the binder uses this value to enable the send button.
        final BooleanObservable inputted = BooleanObservable
                .isEmpty(RxTextView.textChanges(phoneNumberInput)).negate();
        subscriptions.add(smsCodeButtonBinder.bindSmsCodeButton(
                getActivity(), sendCodeButton, inputted,
                Observable.defer(new Func0<Observable<Void>>() {
                    @Override
                    public Observable<Void> call() {
                        return SendBindPhoneSmsCodeRequest.create()
                                .setPhoneNumber(phoneNumberInput.getText().toString())
                                .asBodyObservable();
                    }
                })));

        // Submit clicks go into the same composite, so they stop when the view is destroyed.
        subscriptions.add(RxView.clicks(submitButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                final State.Reference reference = State.Reference.create();
                // The phone number and code are read at click time. No local check for empty
                // values runs before sending.
                BindingPhoneRequest.create()
                        .setPhoneNumber(phoneNumberInput.getText().toString())
                        .setVerificationCode(identifyingCodeInput.getText().toString()).asSimpleObservable()
                        .lift(reference.operator()).
                        subscribe(new Action1<LotteryResponse<Void>>() {
                            @Override
                            public void call(LotteryResponse<Void> voidLotteryResponse) {
                                // Reached only on success; errors go to ErrorHandler with the
                                // operation-failed message.
                                finish();
                                showMessage(R.string.member_binding_phone_success);
                            }
                        }, ErrorHandler.create(getActivity(), getString(R.string.core_err_operation_failed)));
            }
        }));
    }

}
