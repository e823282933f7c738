/*
 * Resubscribes to a failing source after a delay chosen for each failure, operating on a stream of
 * Observables. Each Observable reaching RetrySubscriber is subscribed on a trampoline worker. On
 * error, delayFunc receives the running attempt count and the error and returns either a
 * RetryDelay or null. A RetryDelay means waiting on a new-thread worker and then hopping back to
 * the trampoline to subscribe again; null means the error is forwarded. Items and completion from
 * the inner source go straight to the child, and the SerialSubscription keeps only the newest
 * inner subscription alive.
 */
package app.rx.retry;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;

/**
 * 失败后按延迟重新订阅
 */
public class RetryDelayOperator<T> implements Observable.Operator<T, Observable<T>> {

    /**
     * Receives the attempt count, which is 1 on the first failure, and the error; a null result
     * stops retrying.
     */
    final Func2<Integer, Throwable, RetryDelay> delayFunc;

    protected RetryDelayOperator(Func2<Integer, Throwable, RetryDelay> delayFunc) {
        this.delayFunc = delayFunc;
    }

    public static <T> RetryDelayOperator<T> fixedDelay(final long delay, final TimeUnit unit) {
        return new RetryDelayOperator<T>(new Func2<Integer, Throwable, RetryDelay>() {

            @Override
            public RetryDelay call(Integer integer, Throwable throwable) {
                return RetryDelay.of(delay, unit);
            }
        });
    }

    public static <T> RetryDelayOperator<T> limitedDelay(final int maxAttempts, final long delay, final TimeUnit unit) {
        return new RetryDelayOperator<T>(new Func2<Integer, Throwable, RetryDelay>() {

            @Override
            public RetryDelay call(Integer attempts, Throwable throwable) {
                // The count is incremented before each subscription, so with maxAttempts 3,
                // failures at counts 1, 2 and 3 are retried. The failure at count 4 reaches the
                // child, which makes four subscriptions in total.
                if (attempts > maxAttempts) {
                    return null;
                }
                return RetryDelay.of(delay, unit);
            }
        });
    }

    public static <T> RetryDelayOperator<T> of(Func2<Integer, Throwable, RetryDelay> delayFunc) {
        return new RetryDelayOperator<T>(delayFunc);
    }


    @Override
    public Subscriber<? super Observable<T>> call(Subscriber<? super T> subscriber) {
        // The workers and the serial subscription are tied to the child, so unsubscribing the
        // child cancels pending delays, stops trampoline scheduling and ends the new-thread
        // worker.
        Scheduler.Worker trampolineWorker = Schedulers.trampoline().createWorker();
        Scheduler.Worker newThreadWorker = Schedulers.newThread().createWorker();
        subscriber.add(trampolineWorker);
        subscriber.add(newThreadWorker);

        SerialSubscription serial = new SerialSubscription();
        subscriber.add(serial);

        return new RetrySubscriber<T>(subscriber, delayFunc, trampolineWorker, newThreadWorker, serial);
    }


    public static final class RetryDelay {

        private final long delay;
        private final TimeUnit unit;

        private RetryDelay(long delay, TimeUnit unit) {
            this.delay = delay;
            this.unit = unit;
        }

        public static RetryDelay of(long delay, TimeUnit unit) {
            return new RetryDelay(delay, unit);
        }

        public TimeUnit getUnit() {
            return unit;
        }

        public long getDelay() {
            return delay;
        }
    }

    static final class RetrySubscriber<T> extends Subscriber<Observable<T>> {
        final Subscriber<? super T> child;
        final Func2<Integer, Throwable, RetryDelay> delayFunc;

        final Scheduler.Worker trampolineWorker;
        final Scheduler.Worker newThreadWorker;

        final SerialSubscription serial;

        // 通过字段名 "f" 反射更新尝试次数
        static final AtomicIntegerFieldUpdater<RetrySubscriber> attemptsUpdater = AtomicIntegerFieldUpdater.newUpdater(RetrySubscriber.class, "f");
        /**
         * Shared by every SubscribeAction of this subscriber and only ever incremented, so the
         * count keeps growing across successive inner Observables.
         */
        volatile int f;

        public RetrySubscriber(Subscriber<? super T> child, Func2<Integer, Throwable, RetryDelay> delayFunc, Scheduler.Worker trampolineWorker, Scheduler.Worker newThreadWorker, SerialSubscription serial) {
            this.child = child;
            this.delayFunc = delayFunc;
            this.trampolineWorker = trampolineWorker;
            this.serial = serial;
            this.newThreadWorker = newThreadWorker;
        }

        /**
         * Completion of the outer stream is ignored; the child completes only when an inner source
         * completes.
         */
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            child.onError(e);
        }

        @Override
        public void onNext(Observable<T> objectObservable) {
            trampolineWorker.schedule(new SubscribeAction(this, objectObservable));
        }

        static class SubscribeAction implements Action0 {
            final RetrySubscriber retry;
            final Observable observable;

            SubscribeAction(RetrySubscriber retrySubscriber, Observable observable) {
                retry = retrySubscriber;
                this.observable = observable;
            }

            @Override
            public void call() {
                retry.attemptsUpdater.incrementAndGet(retry);
                // The action passes itself as the retry action, so a later retry reruns this same
                // call against the same Observable. Setting the serial before subscribing
                // unsubscribes the previous attempt's subscriber.
                ResubscribeSubscriber sub = new ResubscribeSubscriber(this, this);
                retry.serial.set(sub);
                observable.unsafeSubscribe(sub);
            }

            static class ResubscribeSubscriber extends Subscriber {

                final SubscribeAction subscribeAction;

                final Action0 action;

                ResubscribeSubscriber(SubscribeAction subscribeAction, Action0 action) {
                    this.subscribeAction = subscribeAction;
                    this.action = action;
                }

                @Override
                public void onCompleted() {
                    subscribeAction.retry.child.onCompleted();
                }

                @Override
                public void onError(final Throwable e) {
                    // Once the child unsubscribes, the trampoline worker is unsubscribed too, so
                    // the error goes straight to the child without consulting delayFunc.
                    if (!subscribeAction.retry.trampolineWorker.isUnsubscribed()) {
                        RetryDelay delay = (RetryDelay) subscribeAction.retry.delayFunc.call(subscribeAction.retry.f, e);
                        if (delay != null) {
                            subscribeAction.retry.newThreadWorker.schedule(new DelayedResubscribeAction(this), delay.getDelay(), delay.getUnit());
                        } else {
                            subscribeAction.retry.child.onError(e);
                        }
                    } else {
                        subscribeAction.retry.child.onError(e);
                    }
                }

                @Override
                public void onNext(Object o) {
                    subscribeAction.retry.child.onNext(o);
                }

                static class DelayedResubscribeAction implements Action0 {

                    final ResubscribeSubscriber resubscribe;

                    DelayedResubscribeAction(ResubscribeSubscriber resubscriber) {
                        resubscribe = resubscriber;
                    }

                    @Override
                    public void call() {
                        // Runs on the new-thread worker once the delay has passed, then moves the
                        // resubscription back onto the trampoline worker that ran the first
                        // attempt.
                        resubscribe.subscribeAction.retry.trampolineWorker.schedule(resubscribe.action);
                    }
                }
            }
        }
    }
}
