/*
 * Runs the launch screen: it shows a logo, slogan and optional launch ad, and after a delay or a
 * skip tap it opens the main screen. Several triggers race to leave the screen: the launch timer,
 * the skip button, an ad tap and a route query in the launch intent. The synchronized
 * openNextScreen and openRouteTarget, together with the finished flag set in finish, make only the
 * first of them take effect. In the background it resolves a base URL, with a 3-second timeout,
 * and then sends an activation request; it also records an install recommender id when OpenInstall
 * is configured.
 */
package com.bratavik.lottery.main.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ServiceLocator;
import com.jakewharton.rxbinding.view.RxView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.PersistManager;
import com.bratavik.lottery.core.RecommenderStore;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.combination.RandomUtils;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.models.AdsConfig;
import com.bratavik.lottery.core.navigation.ImageLoaders;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.ActivateRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.UrlRequest;
import com.bratavik.lottery.main.R;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Implements the launching page displays in application launching.
 * Subclass can override {@link WelcomeBaseActivity#getPlaceholderImage()} to provide an placeholder for launch ad banner.
 * Subclass also can override {@link WelcomeBaseActivity#getSlogan()} to provide an slogan text.
 * Subclass also must implement {@link WelcomeBaseActivity#getLogoResource()} to provide an logo.
 */
public abstract class WelcomeBaseActivity extends FragmentActivity {

    private static final String ROUTE_PARAM = "route";

    /**
     * Holds the timer and click subscriptions created in onCreate; it is replaced there and
     * unsubscribed in onDestroy.
     */
    private Subscription subscriptions = Subscriptions.empty();
    /**
     * Holds first the URL request and then the activation request; setting the second one
     * unsubscribes the first.
     */
    private final SerialSubscription requestSubscription = new SerialSubscription();

    /**
     * Volatile because timer callbacks run on new threads while finish may run on the main thread.
     */
    private volatile boolean finished;

    /**
     * Stays 800 ms unless a launch ad config supplies its own duration.
     */
    private long launchDurationMs = 800;

    /**
     * Called from timer threads and click handlers, so the lock and the finished check ensure the
     * next screen opens only once. A route query in the launch URI takes priority over the main
     * screen.
     */
    private synchronized void openNextScreen() {
        if (finished) return;
        // Opens router path by router query.
        if (getIntent().getData() != null) {
            String route = getIntent().getData().getQueryParameter(ROUTE_PARAM);
            if (!TextUtils.isEmpty(route)) {
                Map<String, Object> params = IntentRouter.parseParams(route);
                // A route that parses to no parameters falls through to the plain main screen.
                if (params != null && params.size() > 0) {
                    openRouteTarget(params);
                    finish();
                    return;
                }
            }
        }
        final Intent intent = ServiceLocator.get(IntentFactory.class).newMainIntent();

        Intent intentSource = getIntent().getParcelableExtra("INTENT");
        // -1 marks USER_ID and LOTTERY_TYPE as absent, so only extras that were really supplied
        // are forwarded to the main screen.
        int userId = getIntent().getIntExtra("USER_ID", -1);
        int lotteryType = getIntent().getIntExtra("LOTTERY_TYPE", -1);
        if (intentSource != null){
            intent.putExtra("INTENT", intentSource);
        }
        if (userId != -1){
            intent.putExtra("USER_ID", userId);
        }
        if (lotteryType != -1){
            intent.putExtra("LOTTERY_TYPE", lotteryType);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public void finish() {
        // Marks the activity finished before the framework finish, so any later open attempt
        // returns early.
        finished = true;
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_welcome);

        if (RecommenderStore.isOpenInstallConfigured(this)) {
            // Only a non-null, non-empty install result is parsed for a recommender id and saved;
            // errors are only logged.
            com.fm.openinstall.OpenInstall.getInstall((appData, error) -> {
                if (error == null) {
                    if (appData == null) {
                        return;
                    }
                    if (appData.isEmpty()) {
                        return;
                    }
                    // 本次获取成功
                    Log.d("OpenInstall", "getInstall : bindData = " + appData.getData());
                    Log.d("OpenInstall", "getInstall : channelCode = " + appData.getChannel());
                    final RecommenderStore recommenderStore = RecommenderStore.getInstance();
                    recommenderStore.saveRecommenderId(recommenderStore.parseRecommenderId(appData.getData()));

                } else {
                    // 获取失败
                    Log.e("OpenInstall", "getInstall : errorMsg = " + error.toString());
                }
            });
        }
        final ImageView imageView = (ImageView) findViewById(R.id.main_activity_welcome_image);
        final View skipView = findViewById(R.id.main_activity_welcome_skip);
        final ImageView logoView = (ImageView)findViewById(R.id.main_activity_welcome_logo);
        final TextView sloganView = (TextView)findViewById(R.id.main_activity_welcome_des);
        // hide slogan on publish environment.
        sloganView.setVisibility(AppRuntime.isPublish() ? View.GONE : View.VISIBLE);
        logoView.setImageResource(getLogoResource());
        sloganView.setText(getSlogan());

        final CompositeSubscription subscription = new CompositeSubscription();
        this.subscriptions = subscription;
        subscription.add(new SerialSubscription());

        // Opens the next screen 300 ms later on a new thread; the subscription is kept in the
        // composite so onDestroy cancels it.
        final Action0 openAction = () -> 
                subscription.add(Observable.timer(300, TimeUnit.MILLISECONDS, Schedulers.newThread())
                    .subscribe((Action1<Long>) tick -> {
                        openNextScreen();
                    }));
        // Sends the activation request; only when called with true does its termination open the
        // next screen. Both callers below pass false, so leaving the screen is left to the launch
        // timer, skip and routes.
        final Action1<Boolean> activateAction = (Action1<Boolean>) enableNetwork -> {
            requestSubscription.set(LotteryRequest.ACTIVATE.doOnTerminate(() -> {
                if (enableNetwork) {
                    openAction.call();
                }
            }).subscribe(
                    ActivateRequest::onActivateSuccess,
                    ErrorHandler.create(this, getString(R.string.core_err_network_connection)))
            );
        };
        // If the URL request takes longer than 3 seconds, a null is emitted instead, so activation
        // still follows; a non-empty URL replaces the base URL first, and an error also goes on to
        // activation.
        requestSubscription.set(UrlRequest.create().asBodyObservable().timeout(3, TimeUnit.SECONDS, Observable.just(null))
                .subscribe(url -> {
                    if (!TextUtils.isEmpty(url)) {
                        Secrecy.getInstance().setBaseUrl(url);
                    }
                    activateAction.call(false);
                }, throwable -> {
                    throwable.printStackTrace();
                    activateAction.call(false);
                }));

        if (getPlaceholderImage() != null) {
            imageView.setImageResource(getPlaceholderImage());
        }

        final AdsConfig config = PersistManager.getInstance().getPersistData().getAdsConfig();
        if (config != null && config.getLaunch() != null) {
            // The configured duration is multiplied by 1000 and defaults to 3 when null: a null
            // duration gives 3000 ms and a duration of 5 gives 5000 ms.
            launchDurationMs = (config.getLaunch().getDuration() == null ? 3 : config.getLaunch().getDuration()) * 1000;
            if (!ItemList.isNullOrEmpty(config.getLaunch().getItems())) {

                // Skip is shown unless the config explicitly sets skippable to false.
                skipView.setVisibility(config.getLaunch().getSkippable() == null || config.getLaunch().getSkippable() ? View.VISIBLE : View.GONE);
                // One launch ad is picked at random from the list, loaded with the placeholder
                // image, and tapping it opens its route target.
                final AdInfo ad = config.getLaunch().getItems().get(RandomUtils.randomInt(0, config.getLaunch().getItems().size() - 1));
                ImageLoaders.loadImage(imageView, ad.getImageUrl(), getPlaceholderImage());
                subscription.add(RxView.clicks(imageView).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        openRouteTarget(ad.getRouteTarget());
                    }
                }));

            }
        }

        // Leaves the launch screen after launchDurationMs unless a tap or route has already done
        // so.
        subscription.add(Observable.timer(launchDurationMs, TimeUnit.MILLISECONDS, Schedulers.newThread())
            .subscribe(new Action1<Long>() {
            @Override
            public void call(Long tick) {
                openNextScreen();
            }
        }));
        subscription.add(RxView.clicks(skipView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openNextScreen();
            }
        }));
    }


    @Override
    protected void onDestroy() {
        requestSubscription.unsubscribe();
        // Cancels the timers and click listeners so no callback opens a screen after destruction.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    /**
     * Overrides the default method and no longer response for back key behaviour.
     *
     * @param keyCode an integer code representing the request, which provided via {@link KeyEvent#getKeyCode()}.
     * @param event   a {@link KeyEvent} object that provides extended information about the keyCode.
     * @return <c>true</c> if application had handled this keyCode, otherwise <c>false</c>.
     */
    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // The back key is swallowed so the launch screen cannot be left before it hands over.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event);
    }

    /**
     * Shares the lock and finished check with openNextScreen, so a route and a timer cannot both
     * open the main screen.
     */
    private synchronized void openRouteTarget(Map<String, Object> params) {
        if (finished) return;
        final Intent intent = ServiceLocator.get(IntentFactory.class).newMainIntent();
        IntentRouter.applyExtras(intent, params);
        startActivity(intent);
        finish();
    }

    protected abstract int getLogoResource();

    /**
     * A null return means no placeholder, and the image view keeps its layout image.
     */
    protected Integer getPlaceholderImage() {
        return null;
    }

    public String getSlogan() {
        return "";
    }
}
