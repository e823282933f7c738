/*
 * Turns each incoming Date into a once-per-second stream of the milliseconds left until that Date,
 * and stops at zero. Dates come in on the Observer side. Each onNext cancels the previous schedule
 * and starts a new one on a computation worker, which ticks at once and then every second.
 * Subscribers get the Long values on the Android main thread through the inner PublishSubject.
 * onCompleted or onError ends the worker, so any later Date is ignored.
 */
package com.bratavik.android.ui.elapsed;

import android.support.annotation.NonNull;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class ElapsedSubject extends Subject<Date, Long> {

  public static ElapsedSubject create(Observable<Date> observable, @NonNull Func0<Date> clock) {
    ElapsedSubject elapsedSubject = new ElapsedSubject(PublishSubject.<Long>create(), clock);
    observable.subscribe(elapsedSubject);
    return elapsedSubject;
  }

  // 返回 since 减去 now 的毫秒数, 不小于 0; 任一为 null 时返回 0
  private static long elapsedMillis(Date since, Date now) {
    if (since == null || now == null) return 0L;

    // Example: since at 5000 ms and now at 2000 ms gives 3000. If now is 7000 ms, the difference
    // is -2000 and it is clamped to 0.
    long elapsed = since.getTime() - now.getTime();
    if (elapsed < 0L) elapsed = 0L;

    return elapsed;
  }

  public static ElapsedSubject createWithClock(@NonNull Func0<Date> clock) {
    return new ElapsedSubject(PublishSubject.<Long>create(), clock);
  }

  /**
   * One worker serves every countdown, so unsubscribing it stops any running tick and makes onNext
   * return early.
   */
  private final Scheduler.Worker worker = Schedulers.computation().createWorker();
  private final PublishSubject<Long> subject;
  @NonNull
  private final Func0<Date> clock;
  private Subscription tickSubscription = Subscriptions.empty();

  protected ElapsedSubject(final PublishSubject<Long> subject, @NonNull Func0<Date> clock) {
    super(new Observable.OnSubscribe<Long>() {
      @Override public void call(Subscriber<? super Long> subscriber) {
        // Adding the inner subscription to the subscriber means that when the subscriber
        // unsubscribes, it also leaves the shared subject.
        subscriber.add(subject.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber));
      }
    });
    this.subject = subject;
    this.clock = clock;
  }

  @Override public boolean hasObservers() {
    return subject.hasObservers();
  }

  @Override public void onCompleted() {
    worker.unsubscribe();
    subject.onCompleted();
  }

  @Override public void onError(Throwable e) {
    worker.unsubscribe();
    subject.onError(e);
  }

  @Override public void onNext(final Date date) {
    if (worker.isUnsubscribed()) return;

    // Cancel the previous Date's ticks so only the newest countdown emits; the new
    // SerialSubscription is captured by the action so that a tick can cancel its own schedule.
    tickSubscription.unsubscribe();
    final SerialSubscription serialSubscription = new SerialSubscription();
    tickSubscription = serialSubscription;
    serialSubscription.set(worker.schedulePeriodically(new Action0() {
      @Override public void call() {
        long elapsed = elapsedMillis(date, clock.call());

        try {
          subject.onNext(elapsed);
        } catch (Exception e) {
          subject.onError(e);
        }

        // Ticking stops right after a 0 is emitted, so subscribers see one final zero. A Date
        // already in the past, or a null from the clock, emits a single 0.
        if (elapsed <= 0L) {
          serialSubscription.unsubscribe();
        }
      }
    }, 0L, 1L, TimeUnit.SECONDS));
  }
}
