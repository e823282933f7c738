/*
 * Pins down BooleanObservable's length checks, combinators and null-aware equality, and how often
 * the retry operators resubscribe. The retry tests wrap a deferred source in Observable.just, lift
 * the operator over that outer stream, and count subscriptions inside defer to see how many
 * attempts were made.
 */
package app.rx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.rx.logic.BooleanObservable;
import app.rx.retry.RetryDelayOperator;
import app.rx.retry.RetryWhenOperator;
import rx.Observable;
import rx.observers.TestSubscriber;
import rx.subjects.PublishSubject;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BooleanObservableAndRetryTest {

    /**
     * Returns without waiting, so it only suits sources that emit synchronously during subscribe,
     * as all its callers here do.
     */
    private static <T> List<T> values(Observable<T> observable) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        observable.subscribe(subscriber);
        return subscriber.getOnNextEvents();
    }

    @Test
    public void lengthInRangeIsInclusiveTrimsAndLeavesOpenSides() {
        Observable<String> texts = Observable.just("", " ab ", "abcd", "abcde");
        // Trace for 2..4: "" is 0 (false); " ab " is trimmed to "ab", 2 (true); "abcd" is 4 (true,
        // bound included); "abcde" is 5 (false).
        assertEquals(asList(false, true, true, false), values(BooleanObservable.lengthInRange(texts, 2, 4)));
        // A null minimum leaves the lower side open, so even "" passes with only the upper bound
        // 5.
        assertEquals(asList(true, true, true, true), values(BooleanObservable.lengthInRange(texts, null, 5)));
        // With both bounds null every text gives false, not true.
        assertEquals(asList(false, false, false, false), values(BooleanObservable.lengthInRange(texts, null, null)));
        // counted with spaces, two-byte characters count 2
        assertEquals(asList(true, true, false), values(BooleanObservable.lengthInRange(Observable.just(" ab ", "中文", "abc"), 4, null, true)));
    }

    @Test
    public void combinatorsWaitForBothSidesThenFollowEach() {
        PublishSubject<Boolean> a = PublishSubject.create();
        PublishSubject<Boolean> b = PublishSubject.create();
        TestSubscriber<Boolean> and = new TestSubscriber<>();
        TestSubscriber<Boolean> or = new TestSubscriber<>();
        BooleanObservable.create(a).and(BooleanObservable.create(b)).subscribe(and);
        BooleanObservable.create(a).or(BooleanObservable.create(b)).negate().subscribe(or);

        // and emits nothing until both sides have a value; after that each new value re-emits with
        // the other side's latest: b=false gives false, a=false gives false, b=true gives false.
        a.onNext(true);
        and.assertNoValues();
        b.onNext(false);
        a.onNext(false);
        b.onNext(true);
        assertEquals(asList(false, false, false), and.getOnNextEvents());
        // or, negated: true|false gives false, false|false gives true, false|true gives false.
        assertEquals(asList(false, true, false), or.getOnNextEvents());
    }

    @Test
    public void areEqualTreatsTwoNullsAsEqualAndOneNullAsUnequal() {
        String[] left = {null, "x", null, "x"};
        String[] right = {null, null, "y", "x"};
        List<Boolean> results = new ArrayList<>();
        for (int i = 0; i < left.length; i++) {
            results.addAll(values(BooleanObservable.areEqual(Observable.just(left[i]), Observable.just(right[i]))));
        }
        // Pairs: null/null is true, "x"/null false, null/"y" false, "x"/"x" true.
        assertEquals(asList(true, false, false, true), results);
    }

    @Test
    public void limitedDelayRetriesUpToTheLimitThenPassesTheError() {
        final AtomicInteger subscriptions = new AtomicInteger();
        Observable<Integer> failing = Observable.defer(() -> {
            subscriptions.incrementAndGet();
            return Observable.<Integer>error(new IllegalStateException("down"));
        });
        TestSubscriber<Integer> subscriber = new TestSubscriber<>();
        // limitedDelay(2, ...) allows two retries after the first attempt, so three subscriptions
        // happen before the error reaches the subscriber.
        Observable.just(failing).lift(RetryDelayOperator.<Integer>limitedDelay(2, 1, TimeUnit.MILLISECONDS)).subscribe(subscriber);

        // Retries wait on a timer, so the test blocks for the terminal event instead of asserting
        // straight away.
        subscriber.awaitTerminalEvent(5, TimeUnit.SECONDS);
        subscriber.assertError(IllegalStateException.class);
        assertEquals(3, subscriptions.get());
    }

    @Test
    public void fixedDelayDeliversOnceTheSourceRecovers() {
        final AtomicInteger subscriptions = new AtomicInteger();
        // Attempts 1 and 2 fail and the third emits 42, so fixedDelay, given no count, must keep
        // resubscribing until the source recovers.
        Observable<Integer> flaky = Observable.defer(() -> subscriptions.incrementAndGet() < 3
                ? Observable.<Integer>error(new IllegalStateException("down"))
                : Observable.just(42));
        TestSubscriber<Integer> subscriber = new TestSubscriber<>();
        Observable.just(flaky).lift(RetryDelayOperator.<Integer>fixedDelay(1, TimeUnit.MILLISECONDS)).subscribe(subscriber);

        subscriber.awaitTerminalEvent(5, TimeUnit.SECONDS);
        subscriber.assertValue(42);
        subscriber.assertCompleted();
    }

    @Test
    public void retryWhenResubscribesOnlyWhileTheHandlerTakesTheError() {
        final AtomicInteger subscriptions = new AtomicInteger();
        Observable<Integer> failing = Observable.defer(() -> {
            subscriptions.incrementAndGet();
            return Observable.<Integer>error(new IllegalStateException("down"));
        });
        final AtomicInteger handled = new AtomicInteger();
        TestSubscriber<Integer> subscriber = new TestSubscriber<>();
        // The handler resubscribes on the first error and returns true; on the second it returns
        // false, which lets the error through, giving two subscriptions.
        Observable.just(failing).lift(RetryWhenOperator.<Integer>of((error, sub, resubscribe) -> {
            if (handled.incrementAndGet() > 1) {
                return false;
            }
            resubscribe.call();
            return true;
        })).subscribe(subscriber);

        // Asserted without waiting, so with no delay the retry must complete inside subscribe.
        subscriber.assertError(IllegalStateException.class);
        assertEquals(2, subscriptions.get());
    }
}
