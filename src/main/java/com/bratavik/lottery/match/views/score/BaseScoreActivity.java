/*
 * Runs the background refresh timer for the current sport on a live-score screen and exposes the
 * match changes it produces to fragments. The constructor hands each sport's timer its own
 * SerialSubscription and ResultSubject, and the getters return those subjects so list fragments
 * can subscribe to them. In onCreate the activity listens on the event bus for FlagBinding, and
 * each one starts or stops only the timer of the sport returned by getScoreLotteryType. onPause
 * stops the timer, and onDestroy tears down the bus listener and then both timer subscriptions.
 */
package com.bratavik.lottery.match.views.score;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import app.core.events.Event;
import app.core.rx.ResultSubject;

import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.match.binding.FlagBinding;
import com.bratavik.lottery.match.contracts.MatchChangeSource;
import com.bratavik.lottery.match.defines.ScoreLotteryType;
import com.bratavik.lottery.match.models.BasketballMatchChange;
import com.bratavik.lottery.match.models.FootballMatchChange;
import com.bratavik.lottery.match.requests.BasketballMatchChangeRequestRefreshTimer;
import com.bratavik.lottery.match.requests.FootballMatchChangeRequestRefreshTimer;
import com.bratavik.lottery.match.score.ScoreMatchRenderer;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 比分直播基类
 */
public abstract class BaseScoreActivity extends BaseActivity implements MatchChangeSource {
    private static final String TAG = "BaseScoreActivity";
    private Subscription busSubscription = Subscriptions.empty();
    /**
     * Kept final so onDestroy can unsubscribe it; once a SerialSubscription is unsubscribed, any
     * subscription set into it later is unsubscribed at once, so the timer cannot restart after
     * destruction.
     */
    private final SerialSubscription footballTimerSubscription = new SerialSubscription();
    private final SerialSubscription basketballTimerSubscription = new SerialSubscription();

    /**
     * Exposed through getFootballChanges; ScoreListFragment subscribes to its values and applies
     * each list of changes to its groups.
     */
    protected final ResultSubject<List<FootballMatchChange>> footballChanges = ResultSubject.create();
    protected final FootballMatchChangeRequestRefreshTimer footballRefreshTimer;

    protected final ResultSubject<List<BasketballMatchChange>> basketballChanges = ResultSubject.create();
    protected final BasketballMatchChangeRequestRefreshTimer basketballRefreshTimer;

    /**
     * 刷新开关事件
     */
    public static class RefreshSwitchEvent implements Event {
        final boolean open;

        public RefreshSwitchEvent(boolean open) {
            this.open = open;
        }

        public static RefreshSwitchEvent of(@NonNull boolean open) {
            return new RefreshSwitchEvent(open);
        }

        public boolean getOpen() {
            return open;
        }
    }

    /**
     * Both timers are built here rather than lazily, so the final fields and the subjects exist
     * before any fragment calls the getters.
     */
    public BaseScoreActivity(){
        footballRefreshTimer = FootballMatchChangeRequestRefreshTimer.create
                (footballTimerSubscription, footballChanges);
        basketballRefreshTimer = BasketballMatchChangeRequestRefreshTimer.create
                (basketballTimerSubscription, basketballChanges);
    }

    protected abstract ScoreLotteryType getScoreLotteryType();

    /**
     * Touches only the timer of the current sport and leaves the other sport's timer as it is. It
     * is a no-op when the lottery type is null (for example before a subclass has one) or when its
     * sport is neither Football nor Basketball.
     */
    protected void switchRefreshTimer(boolean isOpen){
        Log.i(TAG,"switchRequestRefreshTimer -> "+(isOpen ? "open" : "close"));
        if(getScoreLotteryType()==null) return;
        if(getScoreLotteryType().getSportType().equals(SportType.Football)){
            if(isOpen){
                footballRefreshTimer.startTimer();
            }else{
                footballRefreshTimer.stopTimer();
            }
        }else if(getScoreLotteryType().getSportType().equals(SportType.Basketball)){
            if(isOpen){
                basketballRefreshTimer.startTimer();
            }else{
                basketballRefreshTimer.stopTimer();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bus subscription is kept in a CompositeSubscription stored in busSubscription, so
        // onDestroy can cancel it with a single unsubscribe.
        Observable busObservable = getEventBus();
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        busSubscription = compositeSubscription;

        // The score pages switch the timer with FlagBinding, as on the score board (nothing posts
        // RefreshSwitchEvent).
        compositeSubscription.add(busObservable.ofType(FlagBinding.class)
                .subscribe(new Action1<FlagBinding>() {
                    @Override public void call(FlagBinding event) {
                        switchRefreshTimer(event.isEnabled());
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // The bus listener goes first, so a late FlagBinding cannot restart a timer that is
        // about to be cancelled. Both happen before super.onDestroy.
        busSubscription.unsubscribe();
        footballTimerSubscription.unsubscribe();
        basketballTimerSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override protected void onPause() {
        super.onPause();
        // Leaving the screen stops the current sport's timer. Only a FlagBinding with enabled
        // true starts it again.
        switchRefreshTimer(false);
        // Runs after the timer has been stopped, so it happens whether or not a timer was running.
        ScoreMatchRenderer.initBindings();
    }
}
