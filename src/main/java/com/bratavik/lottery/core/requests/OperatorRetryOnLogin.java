/*
 * An RxJava operator over an Observable of Observables. It subscribes to each inner source and
 * forwards its items, completion and errors to the child. When an inner source fails with the
 * not-logged-in result code while UserSession reports no login, the error is held back. The
 * operator waits for the first LoggedInState and then runs the same subscribe action again on a
 * trampoline worker. A SerialSubscription attached to the child holds the current inner
 * subscriber, so each new attempt replaces and unsubscribes the previous one.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.UserSession;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;

public class OperatorRetryOnLogin<T> implements Observable.Operator<T, Observable<T>> {
    public static <T> OperatorRetryOnLogin<T> create() {
        return new OperatorRetryOnLogin<T>();
    }

    @Override
    public Subscriber<? super Observable<T>> call(final Subscriber<? super T> child) {
        final SerialSubscription serialSubscription = new SerialSubscription();
        // Unsubscribing the child therefore also cancels the current inner subscriber and any
        // login wait attached to it.
        child.add(serialSubscription);

        // Passing child shares its subscription list. Outer completion is ignored, so the child
        // completes only when an inner source does.
        return new Subscriber<Observable<T>>(child) {

            final AtomicInteger attempts = new AtomicInteger(0);

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onNext(Observable<T> o) {
                // A worker is created for each outer item. Retries are scheduled on this same
                // worker, which runs them on the current thread.
                final Scheduler.Worker worker = Schedulers.trampoline().createWorker();

                worker.schedule(new Action0() {
                    @Override
                    public void call() {
                        attempts.incrementAndGet();

                        // Captures this action so the login callback can schedule the same
                        // subscribe step again.
                        final Action0 self = this;

                        Subscriber<T> subscriber = new Subscriber<T>() {
                            @Override
                            public void onCompleted() {
                                child.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof LotteryResponseError) {
                                    LotteryResponseError responseError = (LotteryResponseError) e;
                                    // Both conditions must hold. If the code is not-logged-in but
                                    // UserSession already reports a login, the error is forwarded,
                                    // so the operator never waits for a state change that has
                                    // already happened.
                                    if (responseError.getResultCode() == LotteryResponse.RESULT_CODE_NOT_LOGGED_IN && !UserSession.getInstance().isLoggedIn()) {
                                        // 等待登录后重新订阅
                                        Subscription subscription = UserSession.getInstance()
                                                .observeStateChanges()
                                                .ofType(UserSession.LoggedInState.class)
                                                .first()
                                                .subscribe(new Action1<UserSession.LoggedInState>() {
                                                    @Override
                                                    public void call(UserSession.LoggedInState loggedInState) {
                                                        worker.schedule(self);
                                                    }
                                                });

                                        // Ties the login wait to this inner subscriber. Replacing
                                        // it in serialSubscription, or unsubscribing the child,
                                        // cancels the wait.
                                        add(subscription);

                                        return;
                                    }
                                }

                                child.onError(e);
                            }

                            @Override
                            public void onNext(T t) {
                                child.onNext(t);
                            }
                        };

                        // Setting a new subscriber unsubscribes the previous attempt's subscriber.
                        serialSubscription.set(subscriber);

                        // unsafeSubscribe skips the SafeSubscriber wrapper. That wrapper would
                        // unsubscribe after onError, which would also cancel the login wait added
                        // above.
                        o.unsafeSubscribe(subscriber);
                    }
                });
            }
        };
    }
}
