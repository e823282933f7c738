/*
 * Lets the logged-in user switch an SMS check for withdrawals on or off. onViewCreated sets up the
 * screen from the session's UserInfo: a user with a bound phone sees it read-only, with a close or
 * open submit label, and a user without one gets an editable phone field. A send-code button
 * requests an SMS code for the phone in that field and then counts down. The submit button checks
 * the inputs and sends either a cancel request or a verify request, depending on the current
 * setting, and closes the screen on success. Views are looked up through the host activity, and
 * subscriptions go into one CompositeSubscription.
 */
package com.bratavik.lottery.member.views.retrieve;

import com.jakewharton.rxbinding.widget.RxTextView;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.rx.logic.BooleanObservable;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.common.LoginRequirement;
import com.bratavik.android.ui.countdown.CountdownTimer;
import com.bratavik.android.ui.countdown.binding.DotsAnimation;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.requests.LotteryResponse;
import com.bratavik.lottery.core.views.BaseFragment;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.requests.DrawingVerifyCancelRequest;
import com.bratavik.lottery.member.requests.DrawingVerifyCodeRequest;
import com.bratavik.lottery.member.requests.DrawingVerifyRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class WithdrawalVerifyFragment extends BaseFragment implements LoginRequirement, View.OnClickListener {

    /**
     * Created in onViewCreated and unsubscribed in onDestroyView; helpers that add to it must run
     * after onViewCreated has assigned it.
     */
    private CompositeSubscription subscriptions;
    /**
     * Refreshed from UserSession by hasBoundPhone, initSubmitState and submitVerification rather
     * than cached once.
     */
    private UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.member_drawing_verify, container, false);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing releases the button bindings and any request still running before the base
        // class tears the view down.
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        subscriptions = new CompositeSubscription();
        initSubmitState();
    }

    private void setupSendCodeButton() {
        // Both views are resolved in the activity's view hierarchy, not through the fragment's own
        // view.
        final EditText phoneInput = (EditText) getActivity().findViewById(R.id.member_drawing_verify_bind_phone);
        Button sendSmsCodeButton = (Button) getActivity().findViewById(R.id.member_drawing_verify_send_verification_code);
        // Only non-emptiness is checked, so any typed text enables the button.
        BooleanObservable isPhoneNumberCorrect = BooleanObservable.isEmpty(RxTextView.textChanges(phoneInput)).negate();
        // defer builds the request only at subscription time, so the phone typed at that moment is
        // sent, not the text present during setup.
        subscriptions.add(bindSendCodeButton(sendSmsCodeButton, isPhoneNumberCorrect, Observable.defer(new Func0<Observable<Void>>() {
            @Override
            public Observable<Void> call() {
                return DrawingVerifyCodeRequest.create().setPhoneNumber(phoneInput.getText().toString()).asBodyObservable();
            }
        })));
    }

    private boolean hasBoundPhone() {
        // Also refreshes the userInfo field as a side effect; a missing user counts as having no
        // bound phone.
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return false;
        }
        String phone = userInfo.getPhoneNumber();
        return !TextUtils.isEmpty(phone);
    }


    private void submitVerification() {
        EditText verificationCode = (EditText) getActivity().findViewById(R.id.member_drawing_verify_verification_code);
        String bindPhoneNumber = null;
        // A user with no bound phone must type one, and it is then sent with the verify request;
        // for a bound user bindPhoneNumber stays null.
        if (!hasBoundPhone()) {
            EditText phoneNumber = (EditText) getActivity().findViewById(R.id.member_drawing_verify_bind_phone);
            if (isTextEmpty(phoneNumber)) {
                showMessage(getString(R.string.member_hint_binding_phone));
                return;
            }
            bindPhoneNumber = phoneNumber.getText().toString();
        }
        // Validation stops at the first empty field and shows its hint; no request is sent.
        if (isTextEmpty(verificationCode)) {
            showMessage(getString(R.string.member_phone_verify_code_null));
            return;
        }
        String smsCode = verificationCode.getText().toString();
        // Created per click and used only to lift the request, so its pending state drives no
        // view.
        final State.Reference reference = State.Reference.create();
        // Checked again because the session user may be gone since setup; with no user the click
        // does nothing.
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        // When the check is on, only the code is sent to cancel it; otherwise phone and code go to
        // the verify request.
        if (userInfo.isWithdrawalVerification()) {
            subscriptions.add(DrawingVerifyCancelRequest.create()
                    .setVerificationCode(smsCode)
                    .asSimpleObservable()
                    .lift(reference.<LotteryResponse<Void>>operator())
                    .subscribe(new Action1<LotteryResponse<Void>>() {
                        @Override
                        public void call(LotteryResponse<Void> response) {
                            // The server message is shown only when non-empty; the screen closes
                            // on any successful response.
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                showMessage(response.getMessage());
                            }
                            finish();
                        }
                    }, ErrorHandler.create(getActivity(), getString(R.string.member_drawing_verify_failure))));
        } else {
            subscriptions.add(DrawingVerifyRequest.create()
                    .setPhoneNumber(bindPhoneNumber)
                    .setVerificationCode(smsCode)
                    .asSimpleObservable()
                    .lift(reference.<LotteryResponse<Void>>operator())
                    .subscribe(new Action1<LotteryResponse<Void>>() {
                        @Override
                        public void call(LotteryResponse<Void> response) {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                showMessage(response.getMessage());
                            }
                            finish();
                        }
                    }, ErrorHandler.create(getActivity(), getString(R.string.member_drawing_verify_failure))));
        }
    }

    private void setSubmitText(int resId) {
        Button button = (Button) getActivity().findViewById(R.id.member_drawing_verify_submit);
        button.setText(resId);
    }

    /**
     * With no session user the screen closes and nothing is wired. Otherwise the phone state is
     * chosen first, and the submit listener and send-code button are set up for both the bound and
     * the unbound case.
     */
    private void initSubmitState() {
        userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            boolean hasBoundPhone = hasBoundPhone();
            if (hasBoundPhone) {
                showBoundPhoneState();
                boolean hasVerified = userInfo.isWithdrawalVerification();
                if (hasVerified) {
                    showCloseOkState();
                } else {
                    showOpenOkState();
                }
            } else {
                showBindPhoneState();
            }
            getActivity().findViewById(R.id.member_drawing_verify_submit).setOnClickListener(this);
            setupSendCodeButton();
        } else {
            this.finish();
        }
    }

    private void showBoundPhoneState() {
        TextView drawVerifyTitle = (TextView) getActivity().findViewById(R.id.member_drawing_verify_title_phone);
        drawVerifyTitle.setText(R.string.member_sms_verify);

        TextView bindingPhoneLabel = (TextView) getActivity().findViewById(R.id.member_drawing_verify_bind_phone_label);
        bindingPhoneLabel.setText(R.string.member_binding_phone_had);

        EditText drawVerifyTitlePhone = (EditText) getActivity().findViewById(R.id.member_drawing_verify_bind_phone);
        // Disabled and stripped of compound drawables so the bound number shows but cannot be
        // edited.
        drawVerifyTitlePhone.setEnabled(false);
        drawVerifyTitlePhone.setText(userInfo.getPhoneNumber());
        drawVerifyTitlePhone.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    private void showCloseOkState() {
        setSubmitText(R.string.core_close_ok);
    }

    private void showBindPhoneState() {
        TextView drawVerifyTitle = (TextView) getActivity().findViewById(R.id.member_drawing_verify_title_phone);
        SpannableStringBuilder freezeText = new SpannableStringBuilder();
        freezeText.append(getString(R.string.member_binding_phone));
        // start and end enclose only the tip, so the 12dp size applies to it and not to the title;
        // e.g. a 4-character title and a 10-character tip give a span from 4 to 14.
        int start = freezeText.length();
        freezeText.append(getString(R.string.member_drawing_verify_bind_phone_tip));
        int end = freezeText.length();
        freezeText.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getActivity(), 12)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        drawVerifyTitle.setText(freezeText);

        TextView bindingPhoneLabel = (TextView) getActivity().findViewById(R.id.member_drawing_verify_bind_phone_label);
        bindingPhoneLabel.setText(R.string.member_binding_phone);

        EditText drawVerifyTitlePhone = (EditText) getActivity().findViewById(R.id.member_drawing_verify_bind_phone);
        drawVerifyTitlePhone.setEnabled(true);

        // A user without a bound phone can only enable the check, so the open label is used.
        setSubmitText(R.string.core_open_ok);
    }

    private void showOpenOkState() {
        setSubmitText(R.string.core_open_ok);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.member_drawing_verify_submit) {
            submitVerification();
        }
    }

    /**
     * Enables the button only while enableWhen holds, no request is pending and the countdown is
     * idle. The label shows the sending animation while pending and otherwise the countdown text.
     * Everything is returned as one composite so the caller releases it as a unit.
     */
    private Subscription bindSendCodeButton(final Button button, BooleanObservable enableWhen, final Observable<Void> onClick) {
        final State.Reference reference = State.Reference.create();
        final CountdownTimer timer = CountdownTimer.create();
        BooleanObservable pending = reference.isPending();
        // Saved before the text binding starts so the label can be restored when the countdown
        // reaches 0.
        final CharSequence originalText = button.getText();
        CompositeSubscription subs = new CompositeSubscription();
        subs.add(ViewBindings.bindTextView(button).enabled.bind(enableWhen.and(pending.negate()).and(timer.isRunning().negate())));
        subs.add(ViewBindings.bindTextView(button).text.bind(
                Observable.switchOnNext(pending.choose(DotsAnimation.withDotsAnimation(getString(R.string.core_sending)),
                timer.replayLast().map(new Func1<Integer, CharSequence>() {
                    @Override
                    public CharSequence call(Integer remainingTime) {
                        // E.g. 42 seconds left shows the waiting string with 42; at 0 the saved
                        // label returns.
                        if (remainingTime > 0) {
                            return getString(R.string.core_get_check_code_waiting, remainingTime);
                        } else {
                            return originalText;
                        }
                    }
                }))
        )));

        subs.add(ViewBindings.bindTextView(button).subscribeOnAttach(new Func0<Subscription>() {
            @Override
            public Subscription call() {
                // Lifting through the reference lets the pending flag cover the request; success
                // starts a 60-second countdown in 1-second steps, and failure shows the SMS-send
                // error with no countdown.
                return onClick.lift(reference.<Void>operator()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        timer.startCountdown(60, 1, TimeUnit.SECONDS);
                    }
                }, ErrorHandler.create(getActivity(), getString(R.string.member_err_send_sms_code_failure)));
            }
        }));
        return subs;
    }

    /**
     * A null text counts as empty, the same as a zero-length one.
     */
    private boolean isTextEmpty(TextView textView) {
        return textView.getText() == null || TextUtils.isEmpty(textView.getText().toString());
    }


}
