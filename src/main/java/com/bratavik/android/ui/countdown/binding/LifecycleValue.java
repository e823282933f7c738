/*
 * Pairs a fixed value with an active flag that lifecycle signals can switch on and off. The
 * constructors feed a Boolean stream through `distinctUntilChanged` and a caller-supplied
 * transformer, and each result is written into an ObservableBoolean that data binding can watch.
 * Failures of that stream are passed on as ordinary items of a separate error stream instead of
 * being thrown. The value itself cannot be changed after construction: both setters throw.
 */
package com.bratavik.android.ui.countdown.binding;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class LifecycleValue<T> {

    private final T value;
    private final ObservableBoolean activeFlag;
    /**
     * A PublishSubject, so subscribers to `getErrors` only see failures that happen after they
     * subscribe.
     */
    private final Subject<Throwable, Throwable> errorSubject = PublishSubject.create();

    public LifecycleValue(@NonNull T value) {
        // With no signal stream the flag starts true and never changes.
        this(null, null, true, value);
    }

    @Deprecated
    public T getValue() {
        return value;
    }

    public Observable<Throwable> getErrors() {
        return errorSubject.asObservable();
    }

    public LifecycleValue(@NonNull Observable<Boolean> lifecycleSignals, @NonNull Observable.Transformer<Boolean, Boolean> lifecycleTransformer, @NonNull T defaultValue) {
        this(lifecycleSignals, lifecycleTransformer, true, defaultValue);
    }

    public static <T> LifecycleValue<T> create(@NonNull Observable<Boolean> lifecycleSignals, @NonNull Observable.Transformer<Boolean,Boolean> lifecycleTransformer, @NonNull T defaultValue) {
        return new LifecycleValue<>(lifecycleSignals, lifecycleTransformer, defaultValue);
    }

    public static <T> LifecycleValue<T> create(@NonNull T defaultValue) {
        return new LifecycleValue<>(defaultValue);
    }

    /**
     * Every other constructor and factory ends here; a non-null signal stream requires a non-null
     * transformer or a NullPointerException is thrown.
     */
    public LifecycleValue(@Nullable Observable<Boolean> lifecycleSignals, @Nullable Observable.Transformer<Boolean, Boolean> lifecycleTransformer, boolean defaultActiveFlag, @NonNull T defaultValue) {
        this.activeFlag = new ObservableBoolean(defaultActiveFlag);
        this.value = defaultValue;

        if (lifecycleSignals != null) {
            if (lifecycleTransformer == null) {
                throw new NullPointerException("lifecycleTransformer not allowed for null");
            }

            // `distinctUntilChanged` drops repeated states before the transformer sees them, so
            // true, true, false reaches the flag as true, false.
            lifecycleSignals
                    .distinctUntilChanged()
                    .compose(lifecycleTransformer)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            errorSubject.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error is delivered as an item, so `errorSubject` stays open; the
                            // signal stream has ended, though, so the flag keeps its last value
                            // from then on.
                            errorSubject.onNext(e);
                        }

                        @Override
                        public void onNext(Boolean active) {
                            activeFlag.set(active);
                        }
                    });
        }
    }

    public static <T> LifecycleValue<T> create(@NonNull Observable<Boolean> lifecycleSignals, @NonNull Observable.Transformer<Boolean,Boolean> lifecycleTransformer, boolean defaultActiveFlag, @NonNull T defaultValue) {
        return new LifecycleValue<>(lifecycleSignals, lifecycleTransformer, defaultActiveFlag, defaultValue);
    }

    @Deprecated
    public ObservableBoolean getActiveFlag() {
        return activeFlag;
    }

    /**
     * Reads the flag's current state, which may have been set by the signal stream on whatever
     * thread it emits on.
     */
    public boolean isActive() {
        return activeFlag.get();
    }

    @Deprecated
    public void setValue(T value) {
        // The value is final; it is fixed by the constructor and only readable through `getValue`.
        throw new UnsupportedOperationException();
    }


    @Deprecated
    public void setActiveFlag(ObservableBoolean activeFlag) {
        throw new UnsupportedOperationException();
    }
}
