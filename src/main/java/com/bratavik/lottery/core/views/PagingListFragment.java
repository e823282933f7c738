/*
 * Adds cursor paging to the refreshable list. Each response stores the afterPage and beforePage
 * cursors, and the next request sends them back. The first page is requested with null cursors and
 * delivered to onDataLoaded; loadNextPage reuses the stored cursors and delivers to onMoreLoaded.
 * Page requests run through the same state, result and retry-on-login pipeline as the base load,
 * but under their own SerialSubscription. cancelLoading therefore stops both the page load and the
 * base load.
 */
package com.bratavik.lottery.core.views;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.core.requests.OperatorRetryOnLogin;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public abstract class PagingListFragment<ITEM, E extends PagedResults<ITEM>> extends RefreshableListFragment<E> {
    /**
     * Holds only the latest page request; starting another page or cancelling unsubscribes the
     * previous one.
     */
    private final SerialSubscription pageLoadSubscription = new SerialSubscription();
    /**
     * Created lazily from the current activity on the first page load, then reused.
     */
    protected Action1<Throwable> pageErrorHandler;
    private ListView listView;
    /**
     * Cursors from the most recent response; null until a page arrives or when the server returns
     * none.
     */
    private Integer afterPage, beforePage;

    public PagingListFragment() {
    }

    @Override
    protected void loadFirstPage() {
        // Null cursors and a null direction ask for the first page, bypassing the stored cursors.
        loadPage(null, null, null, result -> {
            onDataLoaded(result);
        });
    }

    @Override
    protected void cancelLoading() {
        pageLoadSubscription.set(Subscriptions.empty());
        super.cancelLoading();
    }

    public boolean isListAtTop() {
        if (listView == null) {
            return false;
        }

        // True only when the first row is visible and either an empty view is set or the first
        // child's top is at least 0. For example, a first child whose top is -12 is partly
        // scrolled away and gives false. Before onViewCreated the result is false.
        return listView.getFirstVisiblePosition() == 0 &&
                (
                        listView.getEmptyView() != null
                                || (
                                listView.getChildAt(0) != null
                                        && listView.getChildAt(0).getTop() >= 0
                        )
                );
    }

    protected void loadNextPage() {
        // With no afterPage cursor there is no next page to ask for, so the call is a no-op.
        if (afterPage == null) {
            return;
        }
        // Passes false as the load-before flag, together with both stored cursors.
        loadPage(false, afterPage, beforePage, result -> {
            onMoreLoaded(result);
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        listView = (ListView) view.findViewById(ResourceIds.IdResources.core_list_content);
    }

    protected void loadPage(final Boolean forward, Integer afterPage, Integer beforePage, final Action1<E> consumer) {
        if (pageErrorHandler == null) {
            pageErrorHandler = ErrorHandler.createLoadFailure(getActivity());
        }
        final CompositeSubscription subscription = new CompositeSubscription();
        pageLoadSubscription.set(subscription);
        if (refreshLayout != null) {
            // Shows the pull-to-refresh indicator; the base class's state subscription completes
            // it on READY or FAILED.
            refreshLayout.autoRefresh();
        }

        subscription.add(createRequest()
                .setPageIndex(afterPage)
                .setIsLoadBeforePage(forward)
                .setBeforePageIndex(beforePage)
                .asBodyObservable()
                .lift(stateReference.operator())
                .doOnEach(resultObserver)
                .nest()
                .lift(OperatorRetryOnLogin.create())
                .subscribe(new Action1<E>() {
                    @Override
                    public void call(E result) {
                        hasLoaded = true;
                        // The cursors are updated before the consumer runs, so a consumer that
                        // asks for the next page already sees the new cursor.
                        PagingListFragment.this.afterPage = result.getAfterPage();
                        PagingListFragment.this.beforePage = result.getBeforePage();
                        consumer.call(result);
                    }
                }, error -> {
                    // Errors reach the page error handler only; the cursors keep their previous
                    // values, so loadNextPage can retry the same page.
                    pageErrorHandler.call(error);
                    error.printStackTrace();
                }));
    }

    @Override
    protected abstract BasePagingLotteryRequest<E, ?> createRequest();

    protected abstract void onMoreLoaded(E result);
}
