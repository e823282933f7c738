/*
 * Broadcasts Event objects through one serialized PublishSubject: post pushes an event and observe
 * filters by class. getDefault lazily creates a shared instance with double-checked locking on the
 * volatile field. The public constructor still allows separate buses.
 */
package app.core.rx;

import app.core.events.Event;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

@SuppressWarnings({"WeakerAccess", "unused"})
public class EventBus {

    private static volatile EventBus instance;

    private final Subject<Event,Event> subject;

    public EventBus() {
        this.subject = new SerializedSubject<>(PublishSubject.<Event>create());
    }

    public static EventBus getDefault() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }

        return instance;
    }

    public void post(Event event) {
        this.subject.onNext(event);
    }

    // ofType also matches subclasses, and subscribers get only events posted after they subscribe.
    public <T extends Event> Observable<T> observe(Class<T> type) {
        return this.subject.ofType(type);
    }

}
