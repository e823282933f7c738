/*
 * Wraps RxJava Observables of Boolean so that conditions on other streams can be built and
 * combined in a fluent chain. Static factories map a source stream to one Boolean per item
 * (predicate, null check, empty text, length range) or compare two streams (areEqual). Instance
 * methods negate a stream or pair two with combineLatest into and, or and xor results. Every
 * result is again a BooleanObservable, so calls nest freely until choose turns the flags into
 * ordinary values.
 */
package app.rx.logic;

import android.text.TextUtils;

import com.bratavik.android.core.utils.StringUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class BooleanObservable extends Observable<Boolean>{

    /**
     * Hands each subscription straight to the source and adds the returned Subscription to the
     * subscriber, so unsubscribing downstream also unsubscribes the source.
     */
    protected BooleanObservable(final Observable<Boolean> source) {
        super(
                new OnSubscribe<Boolean>() {

                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        subscriber.add(source.subscribe(subscriber));
                    }
                }
        );
    }

    public static <T> BooleanObservable predicate(Observable<T> observable, Func1<T, Boolean> predicate){
        return new BooleanObservable(observable.map(predicate));
    }


    public static <T> BooleanObservable isNull(Observable<T> observable){
        return new BooleanObservable(observable.map(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return t == null;
            }
        }));
    }

    public static BooleanObservable create(Observable<Boolean> observable){
        return new BooleanObservable(observable);
    }

    /**
     * combineLatest emits nothing until both streams have produced a value, then recomputes on
     * every new value from either side using the latest value of the other; true xor false gives
     * true, and true xor true gives false.
     */
    public BooleanObservable xor(BooleanObservable booleanObservable){
        return create(Observable.combineLatest(this, booleanObservable, new Func2<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean left, Boolean right) {
                return  (left ^ right);
            }
        }));
    }

    public static <T extends CharSequence> BooleanObservable isEmpty(Observable<T> observable){
        return new BooleanObservable(observable.map(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return TextUtils.isEmpty(t);
            }
        }));
    }


    public BooleanObservable or(BooleanObservable booleanObservable){
        return create(Observable.combineLatest(this, booleanObservable, new Func2<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean left, Boolean right) {
                return  (left || right);
            }
        }));
    }

    /**
     * Nulls are checked before equals is called: both null gives true, exactly one null gives
     * false, and otherwise leftValue.equals decides, so a null left value never reaches equals.
     */
    public static <T> BooleanObservable areEqual(Observable<T> left, Observable<T> right){
        return new BooleanObservable(Observable.combineLatest(left, right, new Func2<T, T, Boolean>() {
            @Override
            public Boolean call(T leftValue, T rightValue) {
                if (leftValue == null && rightValue == null){
                    return Boolean.TRUE;
                }
                if (leftValue != null && rightValue == null){
                    return Boolean.FALSE;
                }
                if (leftValue == null){
                    return Boolean.FALSE;
                }
                return leftValue.equals(rightValue);
            }
        }));
    }

    /**
     * Passes withSpace as false, so leading and trailing whitespace is not counted.
     */
    public static  <T extends CharSequence> BooleanObservable lengthInRange(Observable<T> textObservable, final Integer min, final Integer max){
        return lengthInRange(textObservable, min, max, false);
    }

    public static  <T extends CharSequence> BooleanObservable lengthInRange(Observable<T> textObservable, final Integer min, final Integer max, final boolean withSpace){
        return new BooleanObservable(textObservable.map(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T text) {
                // Null or empty text counts as length 0, so it passes only when min is null or not
                // above 0.
                int length = 0;
                if (!TextUtils.isEmpty(text)) {
                    if (withSpace) {
                        length = StringUtil.getLength(text);
                    } else {
                        length = TextUtils.getTrimmedLength(text);
                    }
                }
                // Both bounds are inclusive and a null bound is open, but with neither bound every
                // item fails; for min 2 and max 5, " ab " has trimmed length 2 and passes, while
                // "abcdef" has length 6 and fails.
                if (min == null && max == null){
                    return false;
                }
                if (min == null) {
                    return length <= max;
                }
                if (max == null){
                    return min <= length;
                }
                return length >= min && length <= max;
            }
        }));
    }



    /**
     * Each value is unboxed, so the source must not emit null.
     */
    public BooleanObservable negate(){
        return new BooleanObservable(this.map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                return !aBoolean;
            }
        }));
    }

    public BooleanObservable and(BooleanObservable booleanObservable){
        return create(Observable.combineLatest(this, booleanObservable, new Func2<Boolean, Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean left, Boolean right) {
                return  (left && right);
            }
        }));
    }

    /**
     * Ends the Boolean chain: true items become trueValue and false items become falseValue, both
     * fixed at call time, and the result is a plain Observable.
     */
    public <T> Observable<T> choose(final T trueValue, final T falseValue){
        return this.map(new Func1<Boolean, T>() {
            @Override
            public T call(Boolean aBoolean) {
                return aBoolean ? trueValue : falseValue;
            }
        });
    }


}
