/*
 * Subscribes each subscriber to a shared, optional source and then to a BehaviorSubject, into
 * which ForwardNext and ForwardError copy the source's values and errors. Both subscriptions are
 * added to the subscriber, so unsubscribing also releases its share of the source.
 */
package app.core.rx;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Actions;
import rx.subjects.BehaviorSubject;

class SourceOnSubscribe implements Observable.OnSubscribe {

    final Observable source;

    final BehaviorSubject subject;

    SourceOnSubscribe(Observable source, BehaviorSubject subject) {
        // Shared, so the source is subscribed and forwarded into the subject once, however many
        // subscribe.
        this.source = null == source ? null : source.doOnNext(new ForwardNext(this)).doOnError(new ForwardError(this)).share();
        this.subject = subject;
    }

    public void call(final Subscriber subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }

        if (null != this.source) {
            // Empty handlers, because values and errors already reach the subject. Subscribing the
            // source first lets a value it emits synchronously land in the subject before the
            // subscriber joins.
            subscriber.add(this.source.subscribe(Actions.empty(), Actions.empty()));
        }

        subscriber.add(this.subject.subscribe(subscriber));
    }

    @Override
    public void call(Object subscriber) {
        call((Subscriber) subscriber);
    }

}
