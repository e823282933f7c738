/*
 * Adds server paging on top of RecyclerFragment, driven by the afterPage and beforePage keys each
 * result carries. Every request goes through loadPage, which builds a PagedDataSource request and
 * feeds the state reference and pageSubject. loadPage also wraps the request in the login operator
 * and keeps only one request alive. The first page replaces the list and sets the empty and
 * load-more predicates; next pages append and previous pages prepend. Load requests from the
 * wrapper adapter and predicates from the state views drive these calls, and a predicate with a
 * route target opens an activity instead of loading.
 */
package com.bratavik.android.ui.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.common.PagedDataSource;
import com.bratavik.android.ui.common.PagedResult;
import com.bratavik.android.ui.contract.IntentCreator;
import com.bratavik.android.ui.contract.LoginProvider;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.android.ui.recycler.adapters.ListBackedAdapter;
import com.bratavik.android.ui.recycler.adapters.LoadMoreAdapter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * {@link RecyclerFragment} 基础上实现了后端分页处理
 */
public abstract class PagedRecyclerFragment<VH extends RecyclerView.ViewHolder, ITEM, E extends PagedResult<ITEM>, ADAPTER extends ListBackedAdapter<VH, ITEM>> extends
        RecyclerFragment<VH, ITEM, E, ADAPTER> {

    /**
     * Page keys from the last successful response in either direction; null means no page that
     * way, which stops loadNextPageWithParams and loadPreviousPage and disables pull-down.
     */
    private Integer afterPage;
    private Integer beforePage;
    /**
     * Each flag is set by the first handleRefresh or handleLoadMore and never cleared; until then
     * reloadWithParams and loadNextPageWithParams ignore predicate params.
     */
    private boolean refreshRequested;
    private boolean loadingMore;
    /**
     * Params of first-page requests; null until a refresh predicate carries params, then kept for
     * later reloads.
     */
    private HashMap<String, Object> queryParams;
    /**
     * Holds the running request; each loadPage call replaces it.
     */
    private SerialSubscription pageSubscription;
    private Subscription eventSubscription = Subscriptions.empty();
    /**
     * Created from ErrorHandler on the first loadPage unless setErrorHandler supplied one earlier.
     */
    private Action1<Throwable> errorHandler; //optional
    private RecyclerView recyclerView;

    @Override
    protected boolean canPullDown() {
        // Pull-down is possible only while the last response reported an earlier page.
        return beforePage != null;
    }

    @Override
    protected void loadPreviousPage() {
        if (beforePage == null) {
            return; // no more pages to loadPreviousPage
        }

        // Previous pages go out with empty params, afterPage as the page number and beforePage as
        // the key; results go to prependRecords.
        HashMap<String, Object> params = new HashMap<>();
        loadPage(true, afterPage, beforePage, params, this::prependRecords);
    }

    @Override
    protected void loadFirstPage() {
        // All page keys are null, so this asks for the first page; queryParams is null until a
        // refresh has supplied params.
        loadPage(null, null, null, queryParams, this::onFirstPageLoaded);
    }

    /**
     * 按照上一次的参数重新加载数据
     */
    protected void reloadWithDefaults() {
        // Reuses the empty predicate from the last first page, which may be null; reloadWithParams
        // then keeps the earlier queryParams.
        reloadWithParams(getEmptyPredicate());
    }

    protected void applyDefaultFilter() {
        // Goes through handleRefresh, so a null empty predicate does nothing and a route target
        // opens an activity instead.
        handleRefresh(getEmptyPredicate());
    }

    protected void loadMore() {
        handleLoadMore(getLoadMorePredicate());
    }

    protected void loadNextPage() {
        loadNextPageWithParams(getLoadMorePredicate());
    }

    /**
     * 取消加载操作
     */
    protected void cancelLoading() {
        // Does nothing when no request has run or the last one has already ended.
        if (pageSubscription != null && !pageSubscription.isUnsubscribed()) {
            pageSubscription.unsubscribe();
        }
    }

    /**
     * 加载分页数据, 并附加相关参数
     *
     * @param loadBeforePage  是否加载前面的页
     * @param pageNumber      请求的页码
     * @param beforePageKey   前面的页码
     * @param params          自定义的参数
     * @param loadedHandler   数据加载完成的处理回调
     */
    protected void loadPage(final Boolean loadBeforePage, Integer pageNumber, Integer beforePageKey, HashMap<String, Object> params,
                            final Action1<E> loadedHandler) {
        if (errorHandler == null) {
            errorHandler = ErrorHandler.createLoadFailure(getActivity());
        }

        // Each call makes a new SerialSubscription, so cancelLoading reaches only the most recent
        // request. Any earlier request is cancelled first.
        cancelLoading();
        // The local reference lets doOnTerminate release its own request even after a newer call
        // has replaced pageSubscription.
        final SerialSubscription subscription = new SerialSubscription();
        pageSubscription = subscription;
        Observable<E> observable = createDataSource()
                .setPageNumber(pageNumber)
                .setLoadBeforePage(loadBeforePage)
                .setBeforePage(beforePageKey)
                .setGetPagedDataParams(params)
                .getPagedData();
        // Order matters: the state operator reports loading state, doOnEach copies each
        // notification into pageSubject, whose errors reach the state views, and the login
        // operator from ServiceLocator then wraps the nested stream.
        observable = observable
                .lift(getStateReference().operator())
                .doOnEach(pageSubject)
                .nest()
                .lift(ServiceLocator.get(LoginProvider.class).<E>createLoginRequest())
                .doOnTerminate(() -> {
                    subscription.unsubscribe();
                    onLoadTerminated();
                });
        subscription.set(observable.subscribe(data -> {
            // Keys are stored before the handler runs so the handler sees them; every response,
            // including a prepend, overwrites both keys.
            afterPage = data.getAfterPage();
            beforePage = data.getBeforePage();
            loadedHandler.call(data);
        }, throwable -> {
            // On failure the page keys keep their previous values and the list is left unchanged.
            errorHandler.call(throwable);
            throwable.printStackTrace();
        }));
    }

    /**
     * 创建PagedDataSource进行后端数据获取
     *
     * @return PagedDataSource
     */
    protected abstract PagedDataSource<E> createDataSource();

    /**
     * 请求终止时回调
     */
    protected void onLoadTerminated() {
    }

    @CallSuper
    protected void prependRecords(E data) {
        if (!data.getRecords()
                 .isEmpty()) {
            adapter.prependItems(data.getRecords());
            // Keeps the previously first row in view: after n prepended records it sits at n plus
            // the header count. Example: 10 records and one header scroll to 11 with offset 0.
            recyclerView.scrollToPosition(data.getRecords().size());
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(data.getRecords().size() + wrapperAdapter.getHeaderCount(), 0);
            }
        }
    }

    /**
     * 第一页数据加载完毕, 此时触发界面上需要同步修改的属性
     *
     * @param data 结果数据
     */
    @CallSuper
    protected void onFirstPageLoaded(E data) {
        // Needs the state views built in onViewCreated; the predicates stored here are what
        // reloadWithDefaults and loadMore use later.
        setEmptyPredicate(data.getEmptyPredicate());
        setLoadMorePredicate(data.getLoadMorePredicate());
        setRemoteEmptyTips(data.getEmptyTips());
        wrapperAdapter.setLoadMoreConfig(data.isHasMore(), data.getLoadMorePredicate());
        adapter.replaceItems(data.getRecords());
    }

    protected void reloadWithParams(DataPredicate dataPredicate) {
        // Predicate params replace queryParams only after a handleRefresh, and a predicate without
        // params leaves the earlier queryParams. The copy into a new map keeps later edits to the
        // predicate's map out of queryParams.
        if (refreshRequested && dataPredicate != null) {
            if (dataPredicate.getGetDataParams() != null) {
                queryParams = new HashMap<>();
                queryParams.putAll(dataPredicate.getGetDataParams());
            }
        }
        loadFirstPage();
    }

    protected void loadNextPageWithParams(DataPredicate dataPredicate) {
        if (afterPage == null) {
            return; // no more pages to loadNextPage
        }

        HashMap<String, Object> params = new HashMap<>();
        // Predicate params are sent only once handleLoadMore has run, and the request carries only
        // these params.
        if (loadingMore && dataPredicate != null) {
            if (dataPredicate.getGetDataParams() != null) {
                params.putAll(dataPredicate.getGetDataParams());
            }
        }

        loadPage(false, afterPage, beforePage, params, this::appendRecords);
    }

    @Override
    public void onDestroy() {
        // Cancels the running request and the load-request subscription made in onViewCreated.
        cancelLoading();
        eventSubscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new composite is made for each view; LOAD_NEXT and CANCEL_LOADING are handled, and any
        // other action is ignored.
        CompositeSubscription compositeSubscription = new CompositeSubscription();
        eventSubscription = compositeSubscription;
        compositeSubscription.add(wrapperAdapter.observeLoadRequests()
                                                .subscribe(new Action1<LoadMoreAdapter.LoadAction>() {
                                                    @Override
                                                    public void call(LoadMoreAdapter.LoadAction loadAction) {
                                                        switch (loadAction) {
                                                            case LOAD_NEXT:
                                                                loadNextPage();
                                                                break;
                                                            case CANCEL_LOADING:
                                                                cancelLoading();
                                                                break;
                                                        }
                                                    }
                                                }));
        // Looked up after the parent call so that prependRecords can scroll it.
        recyclerView = (RecyclerView) view.findViewById(R2.DialogButtonIds.bratavik_ui_recycler_view);
    }

    @Override
    protected void clearData() {
        adapter.clearItems();
    }

    @Override
    protected void handleLoadMore(DataPredicate predicate) {
        // A route target opens an activity instead of loading; a null predicate loads the next
        // page with no extra params.
        if (predicate != null && predicate.getRouteTarget() != null) {
            routeToActivity(predicate.getRouteTarget());
        } else {
            loadingMore = true;
            loadNextPageWithParams(predicate);
        }
    }

    @CallSuper
    protected void appendRecords(E data) {
        // The load-more predicate and has-more flag are updated from this page before its records
        // are appended.
        setLoadMorePredicate(data.getLoadMorePredicate());
        wrapperAdapter.setLoadMoreConfig(data.isHasMore(), data.getLoadMorePredicate());
        adapter.appendItems(data.getRecords());
    }

    /**
     * 加载失败的错误回调, 如果不调用则使用默认实现
     *
     * @param errorHandler Action1instance
     */
    protected void setErrorHandler(Action1<Throwable> errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    protected void handleRefresh(DataPredicate predicate) {
        // Null predicates are ignored, so applyDefaultFilter does nothing before a first page has
        // set the empty predicate.
        if (predicate == null) {
            return;
        }
        if (predicate.getRouteTarget() != null) {
            routeToActivity(predicate.getRouteTarget());
        } else {
            refreshRequested = true;
            reloadWithParams(predicate);
        }
    }

    private void routeToActivity(final Map<String, Object> properties) {
        // No activity starts when IntentCreator returns null.
        Intent intent = ServiceLocator.get(IntentCreator.class).createIntent(properties);
        if (intent != null) {
            startActivity(intent);
        }
    }

}
