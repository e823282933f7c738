/*
 * Wraps values and errors pushed into it as Result objects on an inner subject, so an error never
 * terminates the stream and later values still flow. Subscribers receive Results from that inner
 * subject: a size-one ReplaySubject from create(), or a BehaviorSubject seeded with a value from
 * create(value). A subscription made in the constructor splits each Result into valueSubject or
 * errorSubject, which values() and errors() expose with their latest item replayed.
 */
package app.core.rx;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;
import rx.subjects.ReplaySubject;
import rx.subjects.Subject;

/**
 * A ResultSubject is an Observable and a Subscriber and a Subject. You can
 * retrieve the pending values via an Observable and also you can push
 * values via it as an observer.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class ResultSubject<T> extends Subject<T, ResultSubject.Result<T>> {

    private final Subject<Result<T>, Result<T>> resultSubject;

    /**
     * 存储最近的结果.
     */
    private final Subject<T, T> valueSubject = ReplaySubject.createWithSize(1);

    /**
     * 存储最近的错误.
     */
    private final Subject<Throwable, Throwable> errorSubject = ReplaySubject.createWithSize(1);

    protected ResultSubject(Subject<Result<T>, Result<T>> resultSubject) {
        super(new OnSubscribe<Result<T>>() {
            @Override
            public void call(Subscriber<? super Result<T>> subscriber) {
                if (subscriber.isUnsubscribed()) {
                    return;
                }

                // Subscribers attach directly to the inner subject and so receive its latest
                // Result at once.
                subscriber.add(resultSubject.subscribe(subscriber));
            }
        });

        this.resultSubject = resultSubject;

        // This subscription is never released and counts as an observer of the inner subject, so
        // hasObservers is true from construction on.
        this.resultSubject.subscribe(new Action1<Result<T>>() {
            @Override
            public void call(Result<T> result) {
                if (result.isSuccess()) {
                    valueSubject.onNext(result.getValue());
                } else {
                    errorSubject.onNext(result.getError());
                }
            }
        });
    }


    public Observable<Throwable> errors() {
        return errorSubject.asObservable();
    }

    public Observable<T> values() {
        return valueSubject.asObservable();
    }

    /**
     * @return 是否有封装的 observer 存在
     */
    @Override
    @SuppressWarnings("WeakerAccess")
    public boolean hasObservers() {
        return this.resultSubject.hasObservers();
    }

    @Override
    public void onCompleted() {
        // 完成信号不向内部 subject 传递
    }

    @Override
    public void onError(Throwable err) {
        // Wrapped rather than forwarded, so the inner subject keeps accepting values after an
        // error.
        this.resultSubject.onNext(Result.ofError(err));
    }

    @Override
    public void onNext(T value) {
        // Example: onNext(1), onError(e), onNext(2) leaves values() replaying 2 and errors()
        // replaying e, and a new subscriber receives the Result of 2.
        try {
            this.resultSubject.onNext(Result.ofValue(value));
        } catch (Exception err) {
            this.resultSubject.onNext(Result.ofError(err));
        }
    }

    public static <T> ResultSubject<T> create() {
        return new ResultSubject<>(ReplaySubject.<Result<T>>createWithSize(1));
    }

    public static <T> ResultSubject<T> create(T value) {
        return new ResultSubject<>(BehaviorSubject.create(Result.<T>ofValue(value)));
    }

    // Immutable carrier of either a value or an error; success tells which field applies, and
    // ofValue(null) still counts as success.
    public static final class Result<T> {

        private final T value;

        private final Throwable error;

        private final boolean success;

        private Result(T value) {
            this.value = value;
            this.error = null;
            this.success = true;
        }

        public static <T> Result<T> ofValue(T value) {
            return new Result<>(value);
        }

        public T getValue() {
            return value;
        }

        public boolean isSuccess() {
            return success;
        }

        public static <T> Result<T> ofError(Throwable err) {
            return new Result<>(err);
        }

        public Throwable getError() {
            return error;
        }

        private Result(Throwable error) {
            this.error = error;
            this.value = null;
            this.success = false;
        }
    }
}
