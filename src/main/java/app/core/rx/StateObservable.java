/*
 * Observable state holder backed by a BehaviorSubject: subscribers get the current value, if any,
 * and then every change. set emits only when the new value differs from the current one, and
 * refresh re-emits the current one regardless. An optional source feeds values into the same
 * subject through SourceOnSubscribe. ReadonlyState offers subscription and get without set.
 */
package app.core.rx;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.subjects.BehaviorSubject;

/**
 * 可观察的信号量
 */
public class StateObservable<T> extends Observable<T> {

    private final BehaviorSubject<T> subject;

    private final ReadonlyState readonlyState;

    private StateObservable(BehaviorSubject<T> subject, Observable<T> source) {
        // The source, if any, is subscribed once while at least one subscription lasts.
        super(new SourceOnSubscribe(source, subject));
        this.subject = subject;
        this.readonlyState = new ReadonlyState();
    }

    /**
     *
     * @see #create(Observable)
     * @param source 初始化事件源, 如果不需要, 可以传null
     * @param value 初始化默认值
     * @param <T> value的类型
     * @return StateObservable
     */
    @SuppressWarnings("WeakerAccess")
    public static <T> StateObservable<T> of(Observable<T> source, T value) {
        return new StateObservable<>(BehaviorSubject.<T>create(value), source);
    }

    public static <T> StateObservable<T> create() {
        // The cast selects create(Observable) over create(T), giving neither a source nor an
        // initial value.
        return create((Observable<T>) null);
    }

    public final void refresh() {
        // Emits even an unchanged value; with no value yet, getValue is null and null is emitted.
        this.subject.onNext(this.subject.getValue());
    }

    public final Observable<T> changes() {
        // Deferred so that hasValue is checked for each subscription. When a value exists, skip(1)
        // drops the one the BehaviorSubject replays, which leaves only later changes.
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return subject.hasValue() ? StateObservable.this.skip(1) : StateObservable.this;
            }
        });
    }

    public final T get() {
        return this.subject.getValue();
    }

    public final boolean hasValue() {
        return this.subject.hasValue();
    }

    public final void set(T value) {
        // Example: with current "a", set("a") emits nothing and set("b") emits "b"; with no value,
        // get is null, so set(null) also emits nothing.
        T previous = get();
        if (value == null && previous == null) {
            return;
        }

        if (value != null && previous != null && value.equals(previous)) {
            return;
        }

        this.subject.onNext(value);
    }

    /**
     *
     * 返回该 StateObservable 的只读视图.
     * @return ReadonlyState
     */
    public final ReadonlyState readonlyView() {
        return this.readonlyState;
    }

    /**
     * @param defaultValue 初始化默认值
     * @param <T> value的类型
     * @return StateObservable
     */
    public static <T> StateObservable<T> create(T defaultValue) {
        return of(null, defaultValue);
    }

    /**
     * 不设置初始值.
     *
     * @see #create(Object) 
     * @param source 响应源
     * @param <T> source的类型
     * @return StateObservable
     */
    public static <T> StateObservable<T> create(Observable<T> source) {
        return new StateObservable<>(BehaviorSubject.<T>create(), source);
    }

    /**
     * Subscribes through the owner, so it sees every change made there, including refresh.
     */
    public final class ReadonlyState extends Observable<T> {

        private ReadonlyState() {
            super(new Observable.OnSubscribe<T>() {
                @Override
                public void call(final Subscriber<? super T> subscriber) {
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }

                    subscriber.add(StateObservable.this.subscribe(subscriber));
                }
            });
        }

        public final T get() {
            return StateObservable.this.get();
        }
    }
}
