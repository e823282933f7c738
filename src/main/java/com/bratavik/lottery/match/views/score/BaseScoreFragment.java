/*
 * Keeps polling of football and basketball match changes tied to the fragment lifecycle and to
 * FlagBinding events. Each sport has a refresh timer that pushes its results into a ResultSubject,
 * which other code reads through the MatchChangeSource getters. An event-bus subscription made in
 * onCreate opens or closes only the timer for the sport of getCurrentLotteryType(). onPause closes
 * that timer and calls ScoreMatchRenderer.initBindings(), and onDestroy releases the event-bus
 * subscription and both timer subscriptions.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.util.Log;

import app.core.rx.ResultSubject;

import com.bratavik.android.ui.views.BaseFragment;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.match.binding.FlagBinding;
import com.bratavik.lottery.match.contracts.MatchChangeSource;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.FootballMatchChange;
import com.bratavik.lottery.match.requests.BasketballMatchChangeRequestRefreshTimer;
import com.bratavik.lottery.match.requests.FootballMatchChangeRequestRefreshTimer;
import com.bratavik.lottery.match.score.ScoreMatchRenderer;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public abstract class BaseScoreFragment extends BaseFragment implements MatchChangeSource {
    private static final String TAG = "BaseScoreMainFragment";

    /**
     * Starts as an empty subscription so onDestroy can call unsubscribe even if onCreate never
     * replaced it.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * 足球定时器订阅
     */
    private final SerialSubscription footballTimerSubscription = new SerialSubscription();
    /**
     * 篮球定时器订阅
     */
    private final SerialSubscription basketballTimerSubscription = new SerialSubscription();


    /**
     * 足球赛事变化值
     */
    protected final ResultSubject<List<FootballMatchChange>> footballChanges = ResultSubject.create();

    /**
     * 监听足球赛事变化值的定时器
     */
    protected final FootballMatchChangeRequestRefreshTimer footballTimer = FootballMatchChangeRequestRefreshTimer.create(footballTimerSubscription, footballChanges);

    /**
     * 篮球赛事变化值
     */
    protected final ResultSubject<List<BasketballMatchChange>> basketballChanges = ResultSubject.create();

    /**
     * 监听篮球赛事变化值的定时器
     */
    protected final BasketballMatchChangeRequestRefreshTimer basketballTimer = BasketballMatchChangeRequestRefreshTimer.create(basketballTimerSubscription, basketballChanges);

    protected abstract ScoreLotteryType getCurrentLotteryType();

    /**
     * Only the timer for the sport of getCurrentLotteryType() is switched. A null type, or any other
     * sport, leaves both timers untouched.
     */
    protected void switchRequestRefreshTimer(boolean isOpen) {
        Log.i(TAG, "switchRequestRefreshTimer -> " + (isOpen ? "open" : "close"));
        if (getCurrentLotteryType() != null && getCurrentLotteryType().getSportType().equals(SportType.Football)) {
            if (isOpen) {
                footballTimer.startTimer();
            } else {
                footballTimer.stopTimer();
            }
        } else if (getCurrentLotteryType() != null && getCurrentLotteryType().getSportType().equals(SportType.Basketball)) {
            if (isOpen) {
                basketballTimer.startTimer();
            } else {
                basketballTimer.stopTimer();
            }
        }
    }

    @Override
    public ResultSubject<List<FootballMatchChange>> getFootballChanges() {
        return footballChanges;
    }

    @Override
    public ResultSubject<List<BasketballMatchChange>> getBasketballChanges() {
        return basketballChanges;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 监听FlagBinding开关定时器
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        // Kept in the field so onDestroy can unsubscribe from the event bus; the composite holds
        // the single FlagBinding subscription.
        subscription = compositeSubscription;
        compositeSubscription.add(getEventBus().ofType(FlagBinding.class)
                .subscribe(new Action1<FlagBinding>() {
                    @Override
                    public void call(FlagBinding flagBinding) {
                        // An enabled flag opens the timer for the current sport, and a disabled
                        // one closes it.
                        switchRequestRefreshTimer(flagBinding.isEnabled());
                    }
                }));
    }

    @Override
    public void onDestroy() {
        subscription.unsubscribe();
        // Unsubscribing a SerialSubscription also cancels anything the timer sets on it
        // afterwards, so neither timer can start new work after destroy.
        footballTimerSubscription.unsubscribe();
        basketballTimerSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Polling stops whenever the fragment is paused; in this class only a later FlagBinding
        // event reopens it.
        switchRequestRefreshTimer(false);

        ScoreMatchRenderer.initBindings();
    }
}
