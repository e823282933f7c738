/*
 * Sets up the ranking options screen. When the category changes, it swaps JcRankOptionsFragment2
 * into the options container and saves the category with a null second argument. When the view is
 * created, it wires the clear and confirm buttons to the event bus and binds the fixed JcRank
 * category. Clear posts a ClearContentsEvent; confirm posts whatever RankFactory.create returns.
 * Both click subscriptions live in one composite that onDestroyView cancels.
 */
package com.bratavik.lottery.betting.sports.jc.rank.views;

import com.jakewharton.rxbinding.view.RxView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.bratavik.lottery.betting.events.ClearContentsEvent;
import com.bratavik.lottery.betting.models.IBettingCategory;
import com.bratavik.lottery.betting.sports.jc.rank.R;
import com.bratavik.lottery.betting.sports.jc.rank.factory.RankFactory;
import com.bratavik.lottery.betting.views.BettingOptionsFragment;
import com.bratavik.lottery.core.LotteryType;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class JcRankOptionsFragment extends BettingOptionsFragment {
    /**
     * Empty until onViewCreated, so onDestroyView can unsubscribe even if no view was set up.
     */
    private Subscription clickSubscription = Subscriptions.empty();

    public static JcRankOptionsFragment create() {
        return new JcRankOptionsFragment();
    }

    @Override
    protected void onCategoryChanged(LotteryType lotteryType, IBettingCategory newCategory) {
        // The incoming category is not inspected; the same inner fragment is loaded for any
        // category. commitAllowingStateLoss lets the swap happen even after state was saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.betting_options_container, JcRankOptionsFragment2.create())
                .commitAllowingStateLoss();

        // Saved with null, so no sub-selection is stored for this lottery type.
        saveCategory(lotteryType, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_sports_jc_rank, container, false);
    }

    @Override
    public void onDestroyView() {
        this.clickSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final PublishSubject eventBus = getEventBus();
        final View clearButton = view.findViewById(R.id.betting_options_clear);
        final View confirmButton = view.findViewById(R.id.betting_options_confirm);
        CompositeSubscription subscription = new CompositeSubscription();
        // Kept in the field so onDestroyView cancels both button streams together.
        clickSubscription = subscription;
        subscription.add(RxView.clicks(clearButton)
                .subscribe(new Action1<Void>() {
                    public void call(Void aVoid) {
                        // If there is no event bus, a click is ignored rather than throwing.
                        if (eventBus != null) {
                            eventBus.onNext(ClearContentsEvent.create());
                        }
                    }
                })
        );
        subscription.add(RxView.clicks(confirmButton)
                .subscribe(new Action1<Void>() {
                    public void call(Void aVoid) {
                        if (eventBus != null) {
                            // The confirm click posts a new object from RankFactory on every
                            // press.
                            eventBus.onNext(RankFactory.create());
                        }
                    }
                })
        );
        // Binds the category returned by getCategory, always JcRank here, with a null second
        // argument.
        bindCategory(getCategory(), null);
    }

    @Override
    protected LotteryType getCategory() {
        return LotteryType.JcRank;
    }
}
