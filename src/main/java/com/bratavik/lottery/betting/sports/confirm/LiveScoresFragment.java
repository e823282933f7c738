/*
 * Wires a click on the live-scores view, when the layout has one, to launch the live-score screen
 * for this fragment's category. It also defines two event objects that carry a lottery type and
 * betting category, or a sports category, as routes. Click subscriptions are collected into one
 * composite per view and released in onDestroyView, so each view gets fresh bindings.
 */
package com.bratavik.lottery.betting.sports.confirm;

import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import app.core.ServiceLocator;
import app.core.events.Event;


import com.bratavik.lottery.betting.models.IBettingCategory;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.views.BettingOptionsFragment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation2.IntentFactory;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class LiveScoresFragment<T extends IBettingCategory> extends BettingOptionsFragment<T> {

    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even when onViewCreated
     * never ran.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    @Override
    public void onDestroyView() {
        this.viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View v = view.findViewById(BettingResources.Id.betting_sports_options_live_scores);

        CompositeSubscription s = new CompositeSubscription();
        // Replaced on every view creation, so only the current view's click binding is held and
        // later released.
        this.viewSubscription = s;

        // Layouts without the live-scores view get no listener, and the composite stays empty.
        if (v != null) {
            s.add(RxView.clicks(v).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    final LotteryType category = getCategory();
                    // The category is read at click time, not when the view is created.
                    Intent intent = ServiceLocator.get(IntentFactory.class).newLiveScoreIntent(category, null);
                    // The intent comes from the IntentFactory found in ServiceLocator; null is
                    // passed as its second argument.
                    startActivity(intent);
                }
            }));
        }
    }

    /**
     * Event pairing a lottery type with a betting category; neither value is checked on
     * construction.
     */
    public static class BettingCategoryRoute implements Event {

        private final LotteryType lotteryType;
        private final IBettingCategory category;

        public BettingCategoryRoute(LotteryType lotteryType, IBettingCategory category) {
            this.lotteryType = lotteryType;
            this.category = category;
        }

        public static BettingCategoryRoute of(LotteryType lotteryType, IBettingCategory category) {
            return new BettingCategoryRoute(lotteryType, category);
        }

        public LotteryType getLotteryType() {
            return lotteryType;
        }

        public IBettingCategory getCategory() {
            return category;
        }
    }

    public static class SportsCategoryRoute implements Event {

        private final ISportsBettingCategory category;

        /**
         * Private, so instances are only made through of(); the category may be null.
         */
        private SportsCategoryRoute(@Nullable ISportsBettingCategory category) {
            this.category = category;
        }

        public static SportsCategoryRoute of(@Nullable ISportsBettingCategory category) {
            return new SportsCategoryRoute(category);
        }

        public ISportsBettingCategory getCategory() {
            return category;
        }
    }
}
