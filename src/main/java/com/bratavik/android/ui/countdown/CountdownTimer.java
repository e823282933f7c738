/*
 * Counts down from a given number to zero on a background timer and publishes each step as the
 * held Integer value. `startCountdown` schedules a periodic task on the computation worker, and
 * each tick posts the new number to the main-thread worker, so the inherited `set` is always
 * called on the main thread. Starting again cancels the previous countdown through the shared
 * `subscription` field. `isRunning` derives a running flag from the held value.
 */
package com.bratavik.android.ui.countdown;

import app.core.rx.ValueHolder;
import app.rx.logic.BooleanObservable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public final class CountdownTimer extends ValueHolder<Integer> {

    /**
     * Holds the current countdown's subscription; it starts as an empty subscription so the first
     * `startCountdown` can unsubscribe it without a null check.
     */
    private Subscription subscription = Subscriptions.empty();
    private final Scheduler.Worker computeWorker = Schedulers.computation().createWorker();
    private final Scheduler.Worker mainWorker = AndroidSchedulers.mainThread().createWorker();

    private CountdownTimer() {
        // The held value starts at 0, so `isRunning` reports false before any countdown starts.
        super(0);
    }
    public static CountdownTimer create(){
        return new CountdownTimer();
    }

    public void startCountdown(final int count, final long interval, final TimeUnit unit) {
        if (count <= 0) {
            throw new IllegalArgumentException("`count` must be greater than 0.");
        }

        if (interval <= 0) {
            throw new IllegalArgumentException("`interval` must be greater than 0.");
        }

        if (unit == null) {
            throw new IllegalArgumentException("`unit` must not be null.");
        }

        // The new SerialSubscription replaces the old one only after the old one is unsubscribed,
        // so at most one countdown keeps ticking.
        final SerialSubscription serial = new SerialSubscription();
        subscription.unsubscribe();
        subscription = serial;

        // For count 3 the ticks emit 3, 2, 1, 0; after emitting 0 `remaining` is -1 and the
        // periodic task is cancelled, so count + 1 values are emitted and the first comes with
        // zero delay.
        final AtomicInteger remaining = new AtomicInteger(count);

        // Emits count, count - 1, ..., 0 and stops once 0 has been emitted.
        serial.set(computeWorker.schedulePeriodically(new Action0() {
            @Override
            public void call() {
                emitValue(remaining.getAndDecrement());
                if (remaining.get() < 0) {
                    serial.unsubscribe();
                }
            }
        }, 0, interval, unit));
    }

    /**
     * Hops to the main thread so that every update of the held value happens there, whichever
     * thread the tick ran on.
     */
    private void emitValue(final int value) {
        mainWorker.schedule(new Action0() {
            @Override
            public void call() {
                set(value);
            }
        });
    }

    public BooleanObservable isRunning() {
        return BooleanObservable.create(replayLast().map(new Func1<Integer, Boolean>() {
            @Override
            public Boolean call(Integer value) {
                // Both the initial 0 and the final 0 of a countdown map to false, so the flag goes
                // false after the last tick.
                return value > 0;
            }
        }));
    }
}
