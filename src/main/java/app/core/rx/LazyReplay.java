/*
 * Observable that asks a ReplayFactory for the current ConnectableObservable on each subscription,
 * subscribes the caller, then connects. The factory swaps in a fresh replay when the upstream
 * terminates. Subscribers during one run share its replayed items, and the next subscriber after
 * termination starts a new run.
 */
package app.core.rx;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.observables.ConnectableObservable;

public class LazyReplay<T> extends Observable<T> {

    private LazyReplay(final Func0<ConnectableObservable<T>> factory) {
        super(new OnSubscribe<T>() {
            @Override
            public void call(final Subscriber<? super T> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                ConnectableObservable<T> co = factory.call();
                subscriber.add(co.subscribe(subscriber));
                co.connect();
            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    protected LazyReplay(Observable<T> upstream) {
        this(new ReplayFactory<>(upstream));
    }

    public static <T> LazyReplay<T> of(Observable<T> upstream) {
        return new LazyReplay<>(upstream);
    }

}
