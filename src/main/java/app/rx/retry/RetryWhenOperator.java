/*
 * Passes each error from a source to a caller-supplied handler that decides whether and when to
 * resubscribe, operating on a stream of Observables. For each Observable received, a WorkerAction
 * runs on a trampoline worker and subscribes an ErrorSubscriber, which passes items and completion
 * downstream. On error, the handler gets the error, the failing subscriber and a
 * ResubscribeAction. Returning true means the handler has taken charge and may run that action,
 * now or later, to schedule the same WorkerAction again. Returning false, or having no handler,
 * sends the error downstream.
 */
package app.rx.retry;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func3;
import rx.schedulers.Schedulers;
import rx.subscriptions.SerialSubscription;

public class RetryWhenOperator<T> implements Observable.Operator<T, Observable<T>> {

    Func3<Throwable, Subscriber<T>, Action0, Boolean> handler;

    private RetryWhenOperator(Func3<Throwable, Subscriber<T>, Action0, Boolean> handler) {
        this.handler = handler;
    }

    public static <T> RetryWhenOperator<T> of(Func3<Throwable, Subscriber<T>, Action0, Boolean> handler) {
        return new RetryWhenOperator<T>(handler);
    }

    @Override
    public Subscriber<? super Observable<T>> call(Subscriber<? super T> o) {
        SerialSubscription serial = new SerialSubscription();
        o.add(serial);
        // The child is passed twice: once to the Subscriber constructor, which shares its
        // subscription list so that unsubscribing the child unsubscribes this subscriber, and once
        // as the target for all events.
        return new SourceSubscriber<T>(this, o, o, serial);
    }

    static class SourceSubscriber<T> extends Subscriber<Observable<T>> {
        final Subscriber<? super T> downstream;
        final RetryWhenOperator<T> operator;
        final SerialSubscription serial;
        final AtomicInteger pending = new AtomicInteger(0);

        SourceSubscriber(RetryWhenOperator<T> operator, Subscriber<? super T> child, Subscriber<? super T> downstream, SerialSubscription serial) {
            super(child);
            this.operator = operator;
            this.downstream = downstream;
            this.serial = serial;
        }

        /**
         * Outer completion is dropped; only an inner source's completion reaches downstream.
         */
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onNext(Observable<T> objectObservable) {
            Scheduler.Worker worker = Schedulers.trampoline().createWorker();
            worker.schedule(new WorkerAction<T>(this, worker, objectObservable));
        }

        static class WorkerAction<T> implements Action0 {
            final SourceSubscriber<T> source;
            final Scheduler.Worker worker;
            final Observable<T> observable;

            WorkerAction(SourceSubscriber<T> source, Scheduler.Worker worker, Observable<T> observable) {
                this.source = source;
                this.worker = worker;
                this.observable = observable;
            }

            @Override
            public void call() {
                // Counts the subscriptions made through this source subscriber. Setting the serial
                // before subscribing unsubscribes the previous ErrorSubscriber, so only the latest
                // attempt can deliver events.
                source.pending.incrementAndGet();
                ErrorSubscriber<T> sub = new ErrorSubscriber<>(this, this);
                source.serial.set(sub);
                observable.unsafeSubscribe(sub);
            }

            static class ErrorSubscriber<T> extends Subscriber<T> {
                final WorkerAction<T> worker;
                final Action0 action;

                ErrorSubscriber(WorkerAction<T> worker, Action0 action) {
                    this.worker = worker;
                    this.action = action;
                }

                @Override
                public void onCompleted() {
                    worker.source.downstream.onCompleted();
                }

                @Override
                public void onError(Throwable e) {
                    // A null handler skips retrying entirely. A true result sends nothing
                    // downstream here, so the handler should return true only when it takes over
                    // the error.
                    if (worker.source.operator.handler == null || !worker.source.operator.handler.call(e, this, new ResubscribeAction<T>(this))) {
                        worker.source.downstream.onError(e);
                    }
                }

                static class ResubscribeAction<T> implements Action0 {
                    final ErrorSubscriber<T> subscriber;

                    ResubscribeAction(ErrorSubscriber<T> subscriber) {
                        this.subscriber = subscriber;
                    }

                    @Override
                    public void call() {
                        // Schedules the original WorkerAction on the same trampoline worker, so
                        // each resubscription creates a fresh ErrorSubscriber for the same
                        // Observable.
                        subscriber.worker.worker.schedule(subscriber.action);
                    }
                }

                @Override
                public void onNext(T t) {
                    worker.source.downstream.onNext(t);
                }
            }
        }
    }
}
