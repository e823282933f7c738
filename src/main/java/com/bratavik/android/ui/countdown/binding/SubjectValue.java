/*
 * Holds a value that is exposed both to Android data binding, as an ObservableField, and to Rx
 * subscribers through a serialized subject. Writes go through `updateValue`, which first pushes
 * the value to the subject and then stores it, calling `notifyChange` only for `setValue`. Options
 * decide whether equal values are dropped and whether new subscribers get the latest value; `NONE`
 * switches both off whatever else is in the set. An optional source Observable can drive the
 * value, and its completion or error terminates the subject.
 */
package com.bratavik.android.ui.countdown.binding;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.EnumSet;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;

public class SubjectValue<T> extends ObservableField<T> {
    public static enum Option {
        NONE,
        DISTINCT_UNTIL_CHANGED,
        RAISE_LATEST_VALUE_ON_SUBSCRIBE
    }

    /**
     * Both behaviours are on unless a caller passes its own option set.
     */
    private final static EnumSet<Option> defaultOptions = EnumSet.of(Option.DISTINCT_UNTIL_CHANGED, Option.RAISE_LATEST_VALUE_ON_SUBSCRIBE);

    private T value;
    private final boolean distinct;
    private final SerializedSubject<T, T> subject;

    public SubjectValue() {
        this((T) null);
    }

    public static <T> SubjectValue<T> create(@Nullable T defaultValue) {
        return new SubjectValue<>(defaultValue);
    }

    public static <T> SubjectValue<T> createEmpty() {
        return create(null);
    }

    /**
     * Runs before the held value is updated, so `getValue` here is still the previous value; with
     * `distinct`, setting "b" twice emits "b" only once. Called on its own it pushes to
     * subscribers without changing the held value.
     */
    void emit(T value) {
        if (distinct) {
            if (valuesEqual(value, getValue())) {
                return;
            }
        }
        subject.onNext(value);
    }

    @Override
    @Deprecated
    public T get() {
        // Data binding reads through this getter, which returns the same field as `getValue`.
        return value;
    }

    public Observable<T> observeChanges() {
        return subject.asObservable();
    }

    public Observable<T> observeWithCurrent() {
        // `startWith` captures the value at the time this method is called, not at subscription.
        // With a BehaviorSubject the subscriber can get that value twice, once from `startWith`
        // and once replayed, and `distinctUntilChanged` collapses the pair when `distinct` is on.
        return distinct ? subject.startWith(value).distinctUntilChanged() : subject.startWith(value);
    }

    public SubjectValue(@Nullable T defaultValue) {
        this(defaultValue, defaultOptions);
    }

    public static <T> SubjectValue<T> create(@NonNull Observable<T> valueSignals, @NonNull Observable.Transformer<T,T> lifecycleTransformer) {
        return new SubjectValue<>(valueSignals, lifecycleTransformer);
    }

    public void setValue(T value) {
        updateValue(value, true);
    }

    /**
     * Subscribers of the subject are still notified; only the data-binding `notifyChange` is
     * skipped.
     */
    public void setValueSilently(T value) {
        updateValue(value, false);
    }

    public T getValue() {
        return value;
    }

    public SubjectValue(@NonNull EnumSet<Option> options) {
        this(null, options);
    }

    public static <T> SubjectValue<T> create(@NonNull Observable<T> valueSignals, @NonNull Observable.Transformer<T,T> lifecycleTransformer, @Nullable T defaultValue) {
        return new SubjectValue<>(valueSignals, lifecycleTransformer, defaultValue);
    }

    public SubjectValue(@Nullable T defaultValue, @NonNull EnumSet<Option> options) {
        this(null, null, defaultValue, options);
    }

    @Override
    @Deprecated
    public void set(T value) {
        // Routes data-binding writes through the silent path so that setting from a binding does
        // not trigger a change notification back to the binding.
        setValueSilently(value);
    }

    public SubjectValue(@NonNull Observable<T> valueSignals, @NonNull Observable.Transformer<T,T> lifecycleTransformer) {
        this(valueSignals, lifecycleTransformer, defaultOptions);
    }

    /**
     * The field and the `notifyChange` call change only when the value differs from the stored
     * one, null-safely, so setting an equal value leaves bindings untouched even when `distinct`
     * is off.
     */
    protected void updateValue(T value, boolean notify) {
        emit(value);

        if(!valuesEqual(value, this.value)) {
            this.value = value;

            if(notify) {
                notifyChange();
            }
        }
    }

    public SubjectValue(@NonNull Observable<T> valueSignals, @NonNull Observable.Transformer<T,T> lifecycleTransformer, @Nullable T defaultValue) {
        this(valueSignals, lifecycleTransformer, defaultValue, defaultOptions);
    }

    public SubjectValue(@NonNull Observable<T> valueSignals, @NonNull Observable.Transformer<T,T> lifecycleTransformer, @NonNull EnumSet<Option> options) {
        this(valueSignals, lifecycleTransformer, null, options);
    }

    public SubjectValue(@Nullable Observable<T> valueSignals, @Nullable Observable.Transformer<T,T> lifecycleTransformer, @Nullable T defaultValue, @NonNull EnumSet<Option> options) {
        this.value = defaultValue;
        // `NONE` wins: a set holding both `NONE` and `DISTINCT_UNTIL_CHANGED` gives `distinct`
        // false.
        this.distinct = !options.contains(Option.NONE) && options.contains(Option.DISTINCT_UNTIL_CHANGED);
        boolean raiseLatestValueOnSubscribe = !options.contains(Option.NONE) && options.contains(Option.RAISE_LATEST_VALUE_ON_SUBSCRIBE);
        // The BehaviorSubject is seeded with `defaultValue`, even when that is null, so an early
        // subscriber to `observeChanges` receives it at once. Wrapping in SerializedSubject allows
        // `onNext` calls from several threads.
        this.subject = new SerializedSubject<>(raiseLatestValueOnSubscribe ? BehaviorSubject.create(defaultValue) : PublishSubject.<T>create());

        if (valueSignals != null) {
            if (lifecycleTransformer == null) {
                throw new NullPointerException("lifecycleTransformer not allowed for null");
            }

            valueSignals
                    .compose(lifecycleTransformer)
                    .subscribe(new Subscriber<T>() {
                        @Override
                        public void onCompleted() {
                            subject.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            subject.onError(e);
                        }

                        @Override
                        public void onNext(T value) {
                            // Source items go through `setValue`, so they are both stored and
                            // announced to data binding.
                            setValue(value);
                        }
                    });
        }
    }

    @SuppressWarnings("all")
    private static <T> boolean valuesEqual(T first, T second) {
        if (first == null && second == null) {
            return true;
        }

        return (first != null) && first.equals(second);
    }
}
