/*
 * Deprecated value holder that keeps its current value in a plain field and sends changes through
 * a PublishSubject, so a subscriber sees only values set after it subscribes; replayLast and
 * provides deliver the current one. set drops a value equal to the current one. When built with an
 * upstream, each upstream value goes through set, and that subscription is added to the caller's
 * CompositeSubscription, which owns it. ReadonlyRef offers subscription and reads without set.
 */
package app.core.rx;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

/**
 * 1. 当单独使用时，通过subscribe方法，可以订阅到内部值的变化。
 * 2. 如果与上游 Observable 一起构造，则通过 Source -> this -> Target 的关系作为中转站。
 */
@Deprecated
@SuppressWarnings("unused")
public class ValueHolder<T> extends Observable<T> {

    private final Subject<T, T> _subject;
    private final ValueHolder<T>.ReadonlyRef _readonlyRef;
    private T _value;

    @SuppressWarnings("WeakerAccess")
    protected ValueHolder(T initialValue) {
        this(PublishSubject.<T>create(), initialValue);
    }

    public static <T> ValueHolder<T> create() {
        return new ValueHolder<>(null);
    }

    public static <T> ValueHolder<T> create(T initialValue) {
        return new ValueHolder<>(initialValue);
    }

    public static <T> ValueHolder<T> create(Observable<T> upstream, CompositeSubscription s) {
        return ValueHolder.create(upstream, null, s);
    }

    public static <T> ValueHolder<T> create(Observable<T> upstream, T initialValue, CompositeSubscription s) {
        return new ValueHolder<>(upstream, initialValue, s);
    }

    private ValueHolder(Observable<T> upstream, T initialValue, CompositeSubscription s) {
        this(initialValue);

        // The subscription lives in s, so unsubscribing s stops feeding this holder.
        s.add(upstream.subscribe(new Action1<T>() {
            @Override
            public void call(T value) {
                ValueHolder.this.set(value);
            }
        }));
    }

    @SuppressWarnings("WeakerAccess")
    private ValueHolder(final PublishSubject<T> subject, T initialValue) {
        super(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                // 将真实的 subscriber 订阅到 subject
                subscriber.add(subject.subscribe(subscriber));
            }
        });

        this._subject = subject;
        this._value = initialValue;
        this._readonlyRef = new ReadonlyRef();
    }

    public final T get() {
        return _value;
    }

    public final ValueHolder<T>.ReadonlyRef getReadonlyRef() {
        return _readonlyRef;
    }

    /**
     * Re-emits the current value to present subscribers even when it has not changed; later
     * subscribers do not get it.
     */
    public final void provides() {
        _subject.onNext(_value);
    }

    /**
     * startWith takes _value when replayLast is called, not at subscription. Example: holding 1,
     * call replayLast, set 2, then subscribe; the first item is 1, followed only by later sets.
     */
    public final Observable<T> replayLast() {
        return startWith(_value);
    }

    /**
     * Example: holding null, set(null) emits nothing; holding "a", set("a") emits nothing, and
     * set("b") stores and emits "b".
     */
    public final void set(T newValue) {
        if (newValue == null && _value == null) {
            return;
        }

        if (newValue != null && _value != null && newValue.equals(_value)) {
            return;
        }

        // Stored before emitting, so a subscriber that calls get during onNext sees the new value.
        _value = newValue;
        _subject.onNext(newValue);
    }

    public final class ReadonlyRef extends Observable<T> {

        private ReadonlyRef() {
            super(new OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }

                    subscriber.add(ValueHolder.this.subscribe(subscriber));
                }
            });
        }

        /**
         * @return 当前值
         */
        public final T get() {
            return ValueHolder.this._value;
        }

        /**
         * Follows the same rule as the holder's replayLast: the value is read when this is called.
         */
        public final Observable<T> replayLast() {
            return startWith(ValueHolder.this._value);
        }

    }
}
