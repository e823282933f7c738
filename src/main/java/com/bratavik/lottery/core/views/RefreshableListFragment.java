/*
 * Base for list screens that load a result T from a LotteryRequest and show it with a
 * loading/empty/error state view and a pull-to-refresh header. A load sends the request body
 * through stateReference's operator, mirrors it into resultObserver, retries through
 * OperatorRetryOnLogin and hands the result to a consumer. stateReference and resultObserver feed
 * the state view, and stateReference also ends the refresh animation on READY or FAILED. View
 * wiring lives in subscription and is released in onDestroyView. The in-flight load lives in
 * loadSubscription and is cancelled only in onDestroy, so a load can outlive a recreated view.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import app.core.rx.ResultSubject;

import app.core.AppConfig;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.OperatorRetryOnLogin;
import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.core.widgets.StateView;
import com.bratavik.android.ui.widgets.ptr.PtrCheckHandler;
import com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout;
import com.bratavik.android.ui.widgets.ptr.PtrFrameLayout;
import com.bratavik.android.ui.widgets.ptr.PtrUtils;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public abstract class RefreshableListFragment<T> extends BaseFragment {
    /**
     * Null when the layout has no state view; all state-view wiring is then skipped.
     */
    protected SimpleStateView stateView;
    protected PtrClassicFrameLayout refreshLayout;
    protected State.Reference stateReference = State.Reference.create();
    /**
     * Passed by loadFirstPage; while it stays null each load creates the default load-failure
     * handler.
     */
    protected Action1<Throwable> errorHandler;
    private Subscription subscription = Subscriptions.empty();

    private final SerialSubscription loadSubscription = new SerialSubscription();

    /**
     * Receives every notification of each load, and its error stream drives the state view's error
     * display.
     */
    protected final ResultSubject<T> resultObserver = ResultSubject.create();

    /**
     * Set after any successful load and cleared by reload; pull-to-refresh stays disabled while it
     * is false.
     */
    protected boolean hasLoaded = false;

    public RefreshableListFragment() {
    }

    protected void loadFirstPage() {
        loadWithErrorHandler(new Action1<T>() {
            @Override
            public void call(T result) {
                onDataLoaded(result);
            }
        }, errorHandler);
    }

    protected void showLoadingState() {
        // Assumes stateView is non-null, unlike onViewCreated, which checks for it.
        stateView.setState(State.PENDING);
    }

    protected void cancelLoading() {
        // Setting an empty subscription unsubscribes the current load, so its consumer will not
        // run.
        loadSubscription.set(Subscriptions.empty());
    }

    protected void load(Action1<T> consumer) {
        loadWithErrorHandler(consumer, null);
    }

    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Cancels in onDestroy, not onDestroyView, so a load survives view recreation and the
        // replayed state reaches the new view.
        cancelLoading();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        // The list, state view and pull layout are looked up by fixed IDs that subclass layouts
        // must provide.
        AbsListView listView = (AbsListView) view.findViewById(ResourceIds.IdResources.core_list_content);
        stateView = (SimpleStateView) view.findViewById(ResourceIds.IdResources.core_loading_state);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(ResourceIds.IdResources.core_list_pull);
        final CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;
        if (stateView != null) {
            stateView.setEmptyTips(getEmptyTips());
            // The state view doubles as the list's empty view and shows the empty tips when there
            // are no rows.
            listView.setEmptyView(stateView);
            stateView.setOnReloadListener(new StateView.OnReloadListener() {
                @Override
                public void onReload() {
                    loadFirstPage();
                }
            });

            // Undoes the empty view and reload listener when the view subscription is released.
            subscription.add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    listView.setEmptyView(null);
                    stateView.setOnReloadListener(null);
                }
            }));
            // replayLast lets a new state view immediately show the state of a load that began
            // before the view existed.
            subscription.add(stateView.stateRelay.bind(stateReference.replayLast()));
            subscription.add(stateView.errorRelay.bind(resultObserver.errors()));
        }


        if (refreshLayout != null) {
            refreshLayout.setLastUpdateTimeKey(getClass().getName());
            refreshLayout.setPtrHandler(new PtrCheckHandler() {

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Pulling is allowed only when the subclass allows it, a load has succeeded,
                    // the list has rows and the content is scrolled to its top. An empty list
                    // relies on the state view's reload instead.
                    return canPullToRefresh()
                            && hasLoaded && getItemCount() > 0
                            && PtrUtils.canContentPullDown(frame, content, header);
                }

                @Override
                public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                    // Load-more by pulling up is always disabled; paging subclasses load more
                    // another way.
                    return false;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // Posting defers the reload to a later turn of the UI message queue, outside
                    // the layout's own callback.
                    refreshLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            loadFirstPage();
                        }
                    });
                }
            });
        }


        subscription.add(stateReference.replayLast().subscribe(new Action1<State>() {
            @Override
            public void call(State state) {
                switch (state) {
                    case READY:
                    case FAILED:
                        // Finishes the header animation on READY or FAILED; other states leave it
                        // running.
                        if (refreshLayout != null && refreshLayout.isRefreshing()) {
                            refreshLayout.refreshComplete();
                        }
                        break;
                }
            }
        }));
    }

    protected void reload() {
        // Clearing hasLoaded first disables pull-to-refresh until the new first page succeeds.
        hasLoaded = false;
        clearItems();
        loadFirstPage();
    }

    protected void loadWithErrorHandler(Action1<T> consumer, Action1<Throwable> errorHandler) {
        if (errorHandler == null) {
            // Falls back to the application context when the fragment is detached, so the handler
            // always has a context.
            errorHandler = ErrorHandler.createLoadFailure((getActivity() == null) ? AppConfig.getContext() : getActivity());
        }
        final CompositeSubscription subscription = new CompositeSubscription();
        // Replaces and unsubscribes any earlier load, so only the newest result reaches a
        // consumer.
        loadSubscription.set(subscription);
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }

        // An effectively final copy is needed because the parameter is reassigned above and the
        // lambda captures it.
        Action1<Throwable> eh = errorHandler;

        subscription.add(createRequest()
                .asBodyObservable()
                .lift(stateReference.operator())
                .doOnEach(resultObserver)
                .nest()
                .lift(OperatorRetryOnLogin.create())
                .subscribe(result -> {
                    // hasLoaded is set before the consumer runs, so the consumer already sees the
                    // loaded state.
                    hasLoaded = true;
                    consumer.call(result);
                }, error -> {
                    eh.call(error);
                    error.printStackTrace();
                }));
    }

    protected abstract LotteryRequest<T> createRequest();

    protected abstract CharSequence getEmptyTips();

    /**
     * Used by the pull gate; return zero for an empty list.
     */
    protected abstract int getItemCount();

    protected abstract void refreshList();

    protected abstract void clearItems();

    protected abstract void onDataLoaded(T result);
}
