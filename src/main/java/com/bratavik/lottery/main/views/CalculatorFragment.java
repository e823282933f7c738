/*
 * Shows the calculator page: four fixed shortcut buttons above a two-column grid of lottery types.
 * loadFirstPage fetches the same betting info as the betting tab, routes it through the state
 * reference, the page subject and the login provider's operator, and onBettingInfoLoaded puts the
 * lottery list into the adapter. The in-flight request is held in lotterySubscription, which ends
 * when the request terminates or when the fragment is destroyed.
 */
package com.bratavik.lottery.main.views;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.ServiceLocator;
import app.core.AppConfig;

import com.bratavik.android.ui.contract.LoginProvider;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.holder.BindingViewHolder;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.android.ui.recycler.adapters.ItemBindingAdapter;
import com.bratavik.android.ui.views.RecyclerFragment;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.widgets.paging.BindingAdapter;
import com.bratavik.lottery.main.MainConstants;
import com.bratavik.lottery.main.R;
import com.bratavik.lottery.main.item.LotteryTypeEntry;
import com.bratavik.lottery.main.models.BettingMainInfo;
import com.bratavik.lottery.main.models.LotteryTypeInfo;
import com.bratavik.lottery.main.requests.BettingMainRequest;
import com.bratavik.lottery.results.views.ResultTabsFragment;

import rx.subscriptions.SerialSubscription;

/**
 * 计算器
 */
public class CalculatorFragment extends RecyclerFragment<BindingViewHolder, LotteryTypeInfo, BettingMainInfo, ItemBindingAdapter<LotteryTypeInfo>> {

    /**
     * Holds the current first-page request; it is recreated on every loadFirstPage call and
     * unsubscribed in onDestroy while still active.
     */
    private SerialSubscription lotterySubscription;

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, so lottery entries are shown in pairs.
        return new GridLayoutManager(getActivity(), 2);
    }

    @Override
    protected void loadFirstPage() {
        lotterySubscription = new SerialSubscription();
        // The request's loading state is tracked through the base class's state reference, and
        // every notification is also passed to pageSubject before nest() wraps the observable for
        // the login provider's operator.
        lotterySubscription.set(BettingMainRequest.create().asBodyObservable()
                .lift(getStateReference().operator())
                .doOnEach(pageSubject)
                .nest()
                .lift(ServiceLocator.get(LoginProvider.class).createLoginRequest())
                .doOnTerminate(() -> lotterySubscription.unsubscribe())
                .subscribe(this::onBettingInfoLoaded, throwable -> {
                    // A failed load reports a load failure through ErrorHandler and prints the
                    // stack trace.
                    ErrorHandler.createLoadFailure(AppConfig.getContext());
                    throwable.printStackTrace();
                }));
    }

    @Override
    protected void loadPreviousPage() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_fragment_calculator, container, false);
    }

    @Override
    public void onDestroy() {
        // Only a request that is still running needs to be cancelled here.
        if (lotterySubscription != null && !lotterySubscription.isUnsubscribed()) {
            lotterySubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These shortcuts open the same chart, analysis, probability and result screens as the
        // betting tab.
        view.findViewById(R.id.calculator_main_chart).setOnClickListener(v -> startActivity(ServiceLocator.get(IntentFactory.class).newTextDetailIntent(getString(R.string.betting_chart), AppConstants.WebUrls.CHART_LIST_URL)));
        view.findViewById(R.id.calculator_main_analysis).setOnClickListener(v -> startActivity(
                ServiceLocator.get(IntentFactory.class)
                        .newAnalysisIntent(getString(R.string.main_betting_analysis))));
        view.findViewById(R.id.calculator_main_probability).setOnClickListener(v -> startActivity(
                ServiceLocator.get(IntentFactory.class)
                        .newProbabilityIntent(LotteryType.Jczq.getId(), 0)));
        view.findViewById(R.id.calculator_main_result).setOnClickListener(v -> startFragment(
                getString(R.string.main_betting_result_title), ResultTabsFragment.class));

        refreshOnFirstLayout();
    }

    @Override
    protected ItemBindingAdapter<LotteryTypeInfo> createAdapter() {
        return BindingAdapter.create(
                R.layout.main_fragment_calculator_list_item,
                MainConstants.CODE_ENABLED,
                (viewType, item) -> {
                    // Each lottery item gets a LotteryTypeEntry built with this fragment, the view
                    // type and the item.
                    return new LotteryTypeEntry(this, viewType, item);
                },
                null);
    }

    @Override
    protected void handleRefresh(DataPredicate predicate) {

    }

    @Override
    protected void handleLoadMore(DataPredicate predicate) {

    }

    @Override
    protected void clearData() {

    }

    protected void onBettingInfoLoaded(BettingMainInfo info) {
        // The list arrives in one response, so load-more is switched off before the items are
        // replaced.
        wrapperAdapter.setLoadMoreConfig(false, null);
        adapter.replaceItems(info.getLotterylist());
    }
}
