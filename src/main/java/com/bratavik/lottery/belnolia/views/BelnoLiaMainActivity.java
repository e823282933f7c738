/*
 * Hosts the group-buy scheme list for one lottery type and play type passed in through the intent.
 * It builds the first query parameters from those extras and places a BelnoLiaSchemeFragment in
 * the container. It keeps the header title in step with the fragment by listening on the shared
 * event bus for BelnoLiaParamsChangedEvent. Tapping the title publishes a BelnoLiaRefreshEvent on
 * the same bus, and the right header button opens the top-organizer screen. All subscriptions live
 * in one composite that onDestroy releases.
 */
package com.bratavik.lottery.belnolia.views;

import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;
import android.widget.TextView;

import app.core.events.Event;
import app.belnolia.ResourceIds;
import app.belnolia.ui.BelnoLiaViews;

import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.belnolia.models.BelnoLiaQueryParams;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 合买列表主Activity
 **/
public class BelnoLiaMainActivity extends BaseActivity {
    /**
     * A marker event with no data; its type alone tells bus subscribers that the title was tapped.
     */
    public static class BelnoLiaRefreshEvent implements Event {
        public static BelnoLiaRefreshEvent create() {
            return new BelnoLiaRefreshEvent();
        }
    }

    /**
     * Keys under which newIntent stores the extras and onCreate reads them back.
     */
    private static final String PLAY_TYPE_EXTRA = "PLAY_TYPE";
    private static final String LOTTERY_TYPE_EXTRA = "LOTTERY_TYPE";

    private Subscription subscription = Subscriptions.empty();
    private LotteryType lotteryType;
    private IPlayTypeConfig playTypeConfig;
    private BelnoLiaQueryParams queryParams;

    /**
     * 生成合买主列表Activity的意图对象
     * 
     * @param lotteryType
     *            当前要查询的彩种
     * @param playTypeConfig
     *            当前要查询的玩法
     * @return 启动Activity用的意图对象
     */
    public static Intent newIntent(LotteryType lotteryType, IPlayTypeConfig playTypeConfig) {
        Intent intent = com.bratavik.android.ui.views.BaseActivity.createIntent(BelnoLiaMainActivity.class);

        Bundle extras = new Bundle();
        extras.putParcelable(LOTTERY_TYPE_EXTRA, lotteryType);
        extras.putParcelable(PLAY_TYPE_EXTRA, playTypeConfig);

        intent.putExtras(extras);

        return intent;
    }

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.belnolia_activity_main);

        final ImageButton backButton = (ImageButton) findViewById(ResourceIds.IdIds.core_header_button_left);
        final TextView categoryTitle = (TextView) findViewById(ResourceIds.IdIds.bratavik_ui_page_header_title);
        final ImageButton rightButton = (ImageButton) findViewById(ResourceIds.IdIds.core_header_button_right);

        final PublishSubject eventBus = getEventBus();

        lotteryType = getIntent().getParcelableExtra(LOTTERY_TYPE_EXTRA);
        playTypeConfig = getIntent().getParcelableExtra(PLAY_TYPE_EXTRA);

        // The first title is built with recommend set to false. Later titles use the recommend
        // flag carried in each params-changed event.
        categoryTitle.setText(BelnoLiaViews.getCategoryTitle(getApplicationContext(), false, lotteryType, playTypeConfig));

        CompositeSubscription subscription = new CompositeSubscription();

        this.subscription = subscription;

        subscription.add(RxView.clicks(backButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        }));

        subscription.add(RxView.clicks(categoryTitle).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                eventBus.onNext(BelnoLiaRefreshEvent.create());
            }
        }));

        subscription.add(RxView.clicks(rightButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(com.bratavik.android.ui.views.BaseActivity.createIntent(BelnoLiaSuperOrganizerActivity.class));
            }
        }));

        // Filtering the shared bus by class lets only params-changed events reach this handler.
        // The handler rebuilds the title from the new recommend flag, lottery type and play type.
        subscription.add(eventBus.ofType(BelnoLiaSchemeFragment.BelnoLiaParamsChangedEvent.class).subscribe(new Action1<BelnoLiaSchemeFragment.BelnoLiaParamsChangedEvent>() {
            @Override
            public void call(BelnoLiaSchemeFragment.BelnoLiaParamsChangedEvent event) {
                BelnoLiaQueryParams params = event.getParams();
                categoryTitle.setText(BelnoLiaViews.getCategoryTitle(getApplicationContext(),
                        params.isRecommend(),
                        params.getLotteryType(),
                        params.getPlayType()));
            }
        }));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // These parameters are built from the intent extras on every create, including after
        // recreation, but they reach a new fragment only on a first start.
        queryParams = BelnoLiaQueryParams.buildBelnoLiaQueryParams(lotteryType, playTypeConfig);

        BelnoLiaSchemeFragment fragment = BelnoLiaSchemeFragment.newInstance(queryParams);

        // After recreation, the fragment manager restores the earlier fragment itself, so adding
        // it again would stack a second copy. commit still runs, on an empty transaction.
        if (fragment != null && savedInstanceState == null) {
            transaction.add(ResourceIds.IdIds.belnolia_container, fragment);
        }
        transaction.commit();

    }

    @Override
    protected void onDestroy() {
        // Releases the click and bus subscriptions so their listeners stop holding this activity
        // once it is destroyed.
        subscription.unsubscribe();
        super.onDestroy();
    }

}
