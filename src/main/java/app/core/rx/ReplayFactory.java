/*
 * Holds the current replay of source in an atomic reference. The constructor runs a
 * ReplayConnector once, so call never returns null, and the connector replaces the replay each
 * time the source terminates.
 */
package app.core.rx;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.functions.Func0;
import rx.observables.ConnectableObservable;

class ReplayFactory<T> implements Func0<ConnectableObservable<T>> {

    final Observable<T> source;
    final AtomicReference<ConnectableObservable<T>> replayRef;

    ReplayFactory(Observable<T> source) {
        this.source = source;
        this.replayRef = new AtomicReference<>();
        new ReplayConnector<>(this).call();
    }

    @Override
    public ConnectableObservable<T> call() {
        return this.replayRef.get();
    }
}
