package app.core.rx;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.BehaviorSubject;

class SourceOnSubscribe implements Observable.OnSubscribe {

    final Observable source;

    final BehaviorSubject subject;

    SourceOnSubscribe(Observable source, BehaviorSubject subject) {
        this.source = source;
        this.subject = subject;
    }

    public void call(final Subscriber subscriber) {
        if (subscriber.isUnsubscribed()) {
            return;
        }

        if (null != this.source) {
            // A source that emits synchronously pushes into the subject before this subscriber
            // attaches; the subscriber then receives only the latest of those values.
            subscriber.add(this.source.subscribe(new ForwardNext(this), new ForwardError(this)));
        }

        subscriber.add(this.subject.subscribe(subscriber));
    }

    /**
     * A raw OnSubscribe requires call(Object); this forwards to the typed overload.
     */
    @Override
    public void call(Object subscriber) {
        call((Subscriber) subscriber);
    }

}
