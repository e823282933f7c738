/*
 * Shows the current issue with a countdown to its deadline, plus either the previous issue's
 * results or jackpot text, and keeps them fresh through Rx streams. onAttach takes the lottery
 * type and the sales and miss data holders from the parent fragment; onViewCreated relies on them.
 * When the countdown reaches zero, a REFRESH_TOKEN goes into the private eventSubject and triggers
 * a sales-data reload. The results stream posts RESULTS_TOKEN, which triggers a miss-data load.
 * The paused flag between onPause and onResume suppresses reloads, results loading and both
 * callbacks, and onDestroyView ends every view subscription.
 */
package com.bratavik.lottery.betting.digit.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.core.rx.ValueHolder;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.elapsed.ElapsedSubject;
import com.bratavik.lottery.betting.digit.DigitRequestCache;
import com.bratavik.lottery.betting.digit.DigitResources;
import com.bratavik.lottery.betting.digit.contract.MissDataSource;
import com.bratavik.lottery.betting.digit.models.Issue;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.betting.digit.requests.MissDataRequest;
import com.bratavik.lottery.betting.digit.requests.ResultsRequest;
import com.bratavik.lottery.betting.digit.requests.SalesDataRequest;
import com.bratavik.lottery.betting.digit.widgets.BaseResultsView;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.requests.LotteryRequestError;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.core.views.BaseFragment;
import app.core.events.Event;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Must be a child fragment whose parent can be resolved to a MissDataSource by
 * TypeUtil.getInstance in onAttach.
 */
public class IssueInfoFragment extends BaseFragment {

    /**
     * 结果刷新间隔（毫秒）
     */
    private int refreshIntervalMs = 5 * 1000;

    /**
     * 期号剩余时间等于该数值（秒）时提示
     */
    private static final int REMAIN_TIME_NOTIFY_SECONDS = 60;

    private static final int POLL_LIMIT = 10;

    /**
     * 刷新数据的事件标识
     */
    private static final Object REFRESH_TOKEN = new Object();

    /**
     * 加载开之后的结果数据的事件标识
     */
    private static final Object RESULTS_TOKEN = new Object();

    /**
     * 彩票类型
     */
    private LotteryType lotteryType;

    /**
     * 销售数据
     */
    private ValueHolder<SalesData> salesData;

    /**
     * 遗漏数据
     */
    private ValueHolder<ItemList<MissItem>> missData;

    /**
     * Starts empty so onDestroyView can always unsubscribe; replaced by the composite built in
     * onViewCreated.
     */
    private Subscription viewSubscriptions = Subscriptions.empty();

    private Subscription issueSubscription = Subscriptions.empty();

    private Subscription dataSubscription = Subscriptions.empty();

    /**
     * Internal channel for REFRESH_TOKEN and RESULTS_TOKEN: the countdown and the results stream
     * publish into it, and two filtered subscribers react. Being a PublishSubject, it drops tokens
     * sent while nothing is subscribed.
     */
    private final PublishSubject<Object> eventSubject = PublishSubject.create();

    private static final String LOG_TAG = "IssueInfoFragment";

    /**
     * Set in onPause and cleared in onResume; the stream filters check it so no reload, results
     * fetch or miss-data load starts while paused.
     */
    private boolean paused = false;

    public static IssueInfoFragment create() {

        return new IssueInfoFragment();
    }

    /**
     * Every type except SuperLotto and DcBall is standard and shows previous results; those two
     * show bonus pool text instead.
     */
    private boolean isStandardLayout() {

        return !lotteryType.equals(LotteryType.SuperLotto) && !lotteryType.equals(LotteryType.DcBall);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        final MissDataSource dataSource = TypeUtil.getInstance(MissDataSource.class, getParentFragment());
        this.lotteryType = dataSource.getLotteryType();
        this.salesData = dataSource.getSalesData();
        this.missData = dataSource.getMissItems();
        // Overrides the field initializer: quick lotteries get 5000 ms, all others 30000 ms.
        this.refreshIntervalMs = lotteryType.isQuick() ? 5 * 1000 : 30 * 1000;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(DigitResources.Layouts.betting_digit_issue_info, container, false);
    }

    @Override
    public void onDestroyView() {
        // Ends the bindings, timers and requests added in onViewCreated before the view goes away.
        viewSubscriptions.unsubscribe();
        issueSubscription.unsubscribe();
        dataSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    public void onResume() {

        super.onResume();

        this.paused = false;

        // provides() is only called on the holder when a sales value has already been loaded.
        if (this.salesData.get() != null) {
            this.salesData.provides();
        }
    }

    /**
     * 通知开奖结果数据已加载的回调
     */
    protected void onResultsLoaded(@NonNull Issue prevIssue, @NonNull String results) {

        // Called from the results stream only for results fetched after the first one; results for
        // the issue seen on entry never reach here.
        if (paused) {
            return;
        }
    }

    /**
     * 通知新期发售回调
     */
    protected void onIssueChanged(@NonNull final Issue currentIssue, @NonNull final Issue prevIssue) {

        // Called when the current issue id changes; the first issue seen after the view is set up
        // is skipped via skipFirstIssue.
        if (paused) {
            return;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final PublishSubject<Event> bus = getEventBus();
        final View indicator = view.findViewById(DigitResources.Ids.core_pending_indicator);

        final TextView currentIssueView = (TextView) view.findViewById(DigitResources.Ids.betting_digit_current_issue);
        final TextView remainTimeView = (TextView) view.findViewById(DigitResources.Ids.betting_digit_remain_time);
        final TextView prevIssueView = (TextView) view.findViewById(DigitResources.Ids.betting_digit_prev_issue);
        final BaseResultsView prevResultsView = (BaseResultsView) view.findViewById(DigitResources.Ids.betting_digit_prev_results);
        final TextView bonusPoolView = (TextView) view.findViewById(DigitResources.Ids.betting_digit_bonus_pool);

        // The countdown runs against AppRuntime.getServerTime rather than the device clock.
        final ElapsedSubject elapsed = ElapsedSubject.createWithClock(new Func0<Date>() {
            @Override
            public Date call() {
                return AppRuntime.getServerTime();
            }
        });

        // Everything added here is unsubscribed in onDestroyView.
        final CompositeSubscription subscriptions = new CompositeSubscription();

        this.viewSubscriptions = subscriptions;

        prevResultsView.setLotteryType(lotteryType);

        // Each sales value pushes its current issue's deadline into elapsed, which emits the
        // remaining milliseconds consumed by the countdown streams below.
        subscriptions.add(salesData.map(new Func1<SalesData, Date>() {
            @Override
            public Date call(SalesData data) {
                return data.getCurrentIssue().getDeadline();
            }
        }).subscribe(elapsed));

        subscriptions.add(ViewBindings.bindTextView(currentIssueView).text.bind(salesData.map(new Func1<SalesData, CharSequence>() {
            @Override
            public CharSequence call(SalesData data) {
                return getString(DigitResources.Strings.betting_digit_current_issue_deadline, data.getCurrentIssue().getShortName());
            }
        })));

        if (isStandardLayout()) {

            prevResultsView.setVisibility(View.VISIBLE);

            subscriptions.add(ViewBindings.bindTextView(prevIssueView).text.bind(salesData.map(new Func1<SalesData, CharSequence>() {
                @Override
                public CharSequence call(SalesData data) {
                    return getString(DigitResources.Strings.betting_digit_prev_issue_result, data.getPrevIssue().getShortName());
                }
            })));

        } else {

            bonusPoolView.setVisibility(View.VISIBLE);

            // The jackpot label is only set for sales values whose current issue has non-empty
            // bonus pool text.
            subscriptions.add(ViewBindings.bindTextView(prevIssueView).text.bind(salesData.filter(new Func1<SalesData, Boolean>() {
                @Override
                public Boolean call(SalesData data) {

                    return !TextUtils.isEmpty(data.getCurrentIssue().getBonusPoolText());
                }
            }).map(new Func1<SalesData, CharSequence>() {
                @Override
                public CharSequence call(SalesData data) {
                    return "奖池滚存：";
                }
            })));

            subscriptions.add(ViewBindings.bindTextView(bonusPoolView).text.bind(salesData.map(new Func1<SalesData, CharSequence>() {
                @Override
                public CharSequence call(SalesData salesData) {
                    return salesData.getCurrentIssue().getBonusPoolText();
                }
            })));
        }

        // Shared by the results streams: the first results handled, whether cached, fetched or a
        // first-fetch 901 error, only post RESULTS_TOKEN and clear the flag, without broadcasting
        // or calling onResultsLoaded.
        final AtomicBoolean skipFirst = new AtomicBoolean(true);

        if (isStandardLayout()) {

            // Values are dropped while paused, and only a change of previous-issue id starts new
            // work. switchOnNext cancels the previous issue's in-flight request when a newer one
            // arrives.
            subscriptions.add(prevResultsView.binding.bind(Observable.switchOnNext(salesData.filter(new Func1<SalesData, Boolean>() {
                @Override
                public Boolean call(SalesData data) {
                    return !paused;
                }
            }).distinctUntilChanged(new Func1<SalesData, Integer>() {
                @Override
                public Integer call(SalesData data) {
                    return data.getPrevIssue().getId();
                }
            }).map(new Func1<SalesData, Observable<String>>() {
                @Override
                public Observable<String> call(final SalesData data) {

                    Observable<String> valueObservable;

                    // Results already known: RESULTS_TOKEN is posted at once and the stored string
                    // is emitted. Clearing skipFirst lets later fetched results be broadcast.
                    if (!TextUtils.isEmpty(data.getPrevIssue().getResults())) {

                        eventSubject.onNext(RESULTS_TOKEN);

                        skipFirst.set(false);

                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {

                                if (subscriber.isUnsubscribed()) {
                                    return;
                                }

                                subscriber.onNext(data.getPrevIssue().getResults());
                                subscriber.onCompleted();
                            }
                        });

                    } else {

                        // Fetches results for the previous issue, retried through
                        // DigitRequestCache.stringRetry. Remaining errors become an empty stream
                        // so the binding is not terminated.
                        valueObservable = ResultsRequest.create().setIssueId(data.getPrevIssue().getId())
                                .asBodyObservable().doOnNext(new Action1<String>() {

                            @Override
                            public void call(String results) {

                                eventSubject.onNext(RESULTS_TOKEN);

                                if (skipFirst.get()) {

                                    skipFirst.set(false);

                                } else {

                                    // A later fetch posts IssueResult on the app event bus and
                                    // stores the results on the Issue, so a repeat for this issue
                                    // takes the cached branch. It then calls the subclass hook.
                                    bus.onNext(IssueResult.of(data.getPrevIssue(), results));

                                    data.getPrevIssue().setResults(results);

                                    IssueInfoFragment.this.onResultsLoaded(data.getPrevIssue(), results);
                                }
                            }

                        }).doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {

                                // On the first fetch, a LotteryResponseError with result code 901
                                // still posts RESULTS_TOKEN so miss data loads, and clears
                                // skipFirst.
                                if (skipFirst.get() && LotteryResponseError.class.isInstance(e) && ((LotteryResponseError) e).getResultCode() == 901) {
                                    eventSubject.onNext(RESULTS_TOKEN);
                                    skipFirst.set(false);
                                }
                            }

                        }).nest().lift(DigitRequestCache.stringRetry).onErrorResumeNext(Observable.<String>empty());
                    }
                    // Only the fetch path reaches here: the view gets null first, before the
                    // fetched results; the cached branch returns earlier without it.
                    return valueObservable.startWith((String) null);
                }
            }))));
        }

        subscriptions.add(ViewBindings.bindTextView(remainTimeView).text.bind(elapsed.map(new Func1<Long, CharSequence>() {
            @Override
            public CharSequence call(Long remainMs) {
                return formatRemainTime(remainMs);
            }
        })));

        subscriptions.add(elapsed.subscribe(new Action1<Long>() {
            @Override
            public void call(Long remainMs) {
                // Integer division matches any remainder from 60000 to 60999 ms, e.g. 60500 / 1000
                // = 60.
                if (remainMs / 1000 != REMAIN_TIME_NOTIFY_SECONDS) {
                    return;
                }
                showMessage(getString(DigitResources.Strings.betting_digit_current_issue_end_remain_time, REMAIN_TIME_NOTIFY_SECONDS));
            }
        }));

        //到期后，启动刷新
        final AtomicLong refreshTime = new AtomicLong(0);

        // Each zero remainder emits REFRESH_TOKEN, spaced by refreshTime. With a 30000 ms interval
        // and the last refresh 12000 ms ago, the token is delayed 18000 ms. refreshTime starts at
        // 0, so the first expiry refreshes at once.
        subscriptions.add(elapsed.flatMap(new Func1<Long, Observable<Object>>() {

            @Override
            public Observable<Object> call(Long remainMs) {

                if (remainMs == 0) {

                    final long last = refreshTime.get();

                    final long elapsed = System.currentTimeMillis() - last;

                    if (elapsed < refreshIntervalMs) {

                        //距上次刷新不足刷新间隔时，延迟到间隔结束再刷新
                        return Observable.just(REFRESH_TOKEN)
                                .delay(refreshIntervalMs - elapsed, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                    }

                    return Observable.just(REFRESH_TOKEN);
                }

                return Observable.empty();
            }

        }).subscribe(eventSubject));

        // Holds the current sales request; set() unsubscribes the previous one, so only the latest
        // reload stays live.
        final SerialSubscription serial = new SerialSubscription();

        subscriptions.add(serial);

        subscriptions.add(eventSubject.filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object event) {
                //收到刷新事件时重新加载销售数据
                return REFRESH_TOKEN.equals(event) && !paused;
            }
        }).subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {

                // Clears the issue text and spins the indicator while the reload runs.
                currentIssueView.setText(null);

                indicator.setVisibility(View.VISIBLE);

                indicator.startAnimation(AnimationUtils.loadAnimation(
                        indicator.getContext(), DigitResources.Anims.core_indicator_ring_rotate));

                serial.set(SalesDataRequest.create().setLotteryType(lotteryType.getId()).asBodyObservable()
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                indicator.setVisibility(View.GONE);
                                indicator.clearAnimation();
                                refreshTime.set(System.currentTimeMillis());
                            }
                        }).subscribe(new Action1<SalesData>() {
                            @Override
                            public void call(SalesData data) {

                                refreshTime.set(System.currentTimeMillis());

                                // The new value feeds every binding above and restarts the
                                // countdown with the new deadline.
                                salesData.set(data);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {

                                String message;

                                // A LotteryRequestError's own message is shown as is; any other
                                // error shows generic text and is logged.
                                if (LotteryRequestError.class.isInstance(e)) {
                                    message = e.getMessage();
                                } else {
                                    message = getString(DigitResources.Strings.betting_digit_err_sales_data_load_failed);
                                    Log.w(LOG_TAG, message, e);
                                }

                                showMessage(message);
                                currentIssueView.setText(message);
                            }
                        }));
            }
        }));

        // A RESULTS_TOKEN, while a miss holder exists and the fragment is not paused, starts a
        // miss-data request retried through missItemRetry. switchOnNext drops an earlier request
        // still in flight, and errors become empty so the stream keeps listening.
        subscriptions.add(Observable.switchOnNext(eventSubject.filter(new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object event) {
                //开奖结果加载完成时加载遗漏数据
                return RESULTS_TOKEN.equals(event) && missData != null && !paused;
            }
        }).map(new Func1<Object, Observable<ItemList<MissItem>>>() {
            @Override
            public Observable<ItemList<MissItem>> call(Object event) {
                return MissDataRequest.create(lotteryType.getId())
                        .asBodyObservable().nest().lift(DigitRequestCache.missItemRetry)
                        .onErrorResumeNext(Observable.<ItemList<MissItem>>empty());
            }
        })).subscribe(new Action1<ItemList<MissItem>>() {
            @Override
            public void call(ItemList<MissItem> items) {

                missData.set(items);
            }
        }));

        final AtomicBoolean skipFirstIssue = new AtomicBoolean(true);

        // Only a change of current-issue id passes; the first value only clears skipFirstIssue.
        subscriptions.add(salesData.distinctUntilChanged(new Func1<SalesData, Integer>() {
            @Override
            public Integer call(SalesData data) {
                return data.getCurrentIssue().getId();
            }
        }).subscribe(new Action1<SalesData>() {
            @Override
            public void call(SalesData salesData) {

                if (skipFirstIssue.get()) {
                    skipFirstIssue.set(false);
                } else {
                    IssueInfoFragment.this.onIssueChanged(salesData.getCurrentIssue(), salesData.getPrevIssue());
                }
            }
        }));

        // Runs after every subscriber above is attached, since eventSubject drops tokens sent
        // earlier. With no sales data it reloads at once. Otherwise, on standard layouts with
        // cached previous results, it posts RESULTS_TOKEN so miss data loads.
        if (salesData.get() == null) {
            eventSubject.onNext(REFRESH_TOKEN);
        } else if (isStandardLayout() && !TextUtils.isEmpty(salesData.get().getPrevIssue().getResults())) {
            eventSubject.onNext(RESULTS_TOKEN);
        }
    }

    @NonNull
    protected CharSequence formatRemainTime(long millis) {

        // Zero or negative time shows the ended text.
        if (millis <= 0) {
            return getString(DigitResources.Strings.betting_digit_issue_ended);
        }

        // E.g. 90061000 ms is 90061 s: 1 day, 1 hour, 1 minute, 1 second gives "1天 01:01:01";
        // 3725000 ms gives "01:02:05"; 59000 ms gives "00:59".
        final long seconds = (millis / 1000) % 60;
        final long minutes = ((millis / 1000) / 60) % 60;
        final long hours = (((millis / 1000) / 60) / 60) % 24;

        final long days = (((millis / 1000) / 60) / 60) / 24;

        if (days > 0) {
            return String.format("%d天 %02d:%02d:%02d", days, hours, minutes, seconds);
        }

        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }

        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Event posted on the app event bus when results for a previous issue are fetched after the
     * first load; pairs the issue with its results string.
     */
    public static class IssueResult implements Event {

        final Issue issue;

        final String results;

        public IssueResult(Issue issue, String results) {

            this.issue = issue;

            this.results = results;
        }

        public static IssueResult of(@NonNull Issue issue, @NonNull String results) {

            return new IssueResult(issue, results);
        }

        public String getResults() {

            return results;
        }

        public Issue getIssue() {

            return issue;
        }
    }
}
