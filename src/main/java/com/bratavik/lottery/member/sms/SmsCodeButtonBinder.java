/*
 * Wires a send-code button: its enabled state and label follow a pending-request reference and a
 * countdown timer. Each value from getSmsCode runs through that reference and, on success, starts
 * a 60-second countdown. bindSmsCodeButton returns one CompositeSubscription holding all three
 * bindings, so unsubscribing it releases them together. The label shows a sending animation while
 * a request is pending, then the remaining seconds, then the button's original text.
 * areAllNonEmpty is a separate check that every given string is non-empty.
 */
package com.bratavik.lottery.member.sms;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.countdown.CountdownTimer;
import com.bratavik.android.ui.countdown.binding.DotsAnimation;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.member.MemberResources;

import java.util.concurrent.TimeUnit;

import app.core.rx.ValueHolder;
import app.rx.logic.BooleanObservable;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class SmsCodeButtonBinder {

    public static SmsCodeButtonBinder create() {
        return new SmsCodeButtonBinder();
    }

    public Subscription bindSmsCodeButton(final Context context, Button button, BooleanObservable nonEmpty, Observable<Void> getSmsCode) {
        final State.Reference reference = State.Reference.create();
        // Both are created per call, so each bound button has its own pending state and countdown.
        final CountdownTimer countdownTimer = CountdownTimer.create();

        final BooleanObservable isPending = reference.isPending();
        // Captured before the text binding replaces it, so the label can return to it once the
        // countdown reaches 0.
        final CharSequence text = button.getText();
        CompositeSubscription subscription = new CompositeSubscription();
        // Enabled only when nonEmpty is true, no request is pending and the countdown is not
        // running.
        subscription.add(ViewBindings.bindTextView(button).enabled.bind(nonEmpty.and(isPending.negate()).and(countdownTimer.isRunning().negate())));
        // switchOnNext follows whichever source isPending currently picks: the dots animation
        // while pending, otherwise the timer's latest count mapped to text. For example, 42 gives
        // the waiting string with 42, while 0 gives back the original label.
        subscription.add(ViewBindings.bindTextView(button).text.bind(Observable.switchOnNext(isPending.choose(
                DotsAnimation.withDotsAnimation(context.getString(MemberResources.string.core_sending)),
                countdownTimer.replayLast().map(new Func1<Integer, CharSequence>() {
                    @Override
                    public CharSequence call(Integer i) {
                        if (i > 0) {
                            return context.getString(MemberResources.string.core_get_check_code_waiting, i);
                        }
                        return text;
                    }
                })
        ))));

        subscription.add(ViewBindings.bindTextView(button).subscribeOnAttach(new Func0<Subscription>() {

            @Override
            public Subscription call() {
                // reference.operator() wraps each request so isPending reflects it; a failure goes
                // to ErrorHandler with the send-failure message, and no countdown starts.
                return getSmsCode
                        .lift(reference.<Void>operator())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void result) {
                                // Counts from 60 in 1-second steps, keeping the button disabled
                                // until the count finishes.
                                countdownTimer.startCountdown(60, 1, TimeUnit.SECONDS);
                            }
                        }, ErrorHandler.create(context, context.getString(MemberResources.string.member_err_send_sms_code_failure)));
            }

        }));

        return subscription;
    }

    public Subscription bindSmsCodeButtonDefault(Context context, Button button, Observable<Void> getSmsCode) {
        // Passes a condition that is always true, so only the pending state and the countdown gate
        // the button.
        return bindSmsCodeButton(context, button, BooleanObservable.create(ValueHolder.<Boolean>create(true).replayLast()), getSmsCode);
    }

    public boolean areAllNonEmpty(String firstValue, String... values) {
        // TextUtils.isEmpty treats null and the empty string alike. With no varargs only
        // firstValue is checked, and ("a", "", "b") stops with false at the second value.
        boolean isAllNonEmpty = !TextUtils.isEmpty(firstValue);
        if (isAllNonEmpty) {
            for (String value : values) {
                if (TextUtils.isEmpty(value)) {
                    isAllNonEmpty = false;
                    break;
                }
            }
        }

        return isAllNonEmpty;
    }

}
