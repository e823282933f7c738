/*
 * Base for list fragments. It builds the RecyclerView, item decorations, a pull-to-refresh frame
 * and a LoadMoreAdapter that wraps the subclass adapter with an empty-state view and a load-more
 * state view. Divider drawables and the two state layouts come from a style named by the theme in
 * onAttach, so onAttach must run before onViewCreated inflates them. A shared State.Reference and
 * pageSubject tie loading to the UI: subclasses push state and results through them, and the state
 * views and wrapper adapter follow. READY or FAILED ends the refresh animation. Subclasses supply
 * the adapter and the load, refresh and load-more handlers.
 */
package com.bratavik.android.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.core.ServiceLocator;
import app.core.rx.ResultSubject;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.defines.State;
import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.contract.EmptyStateInfo;
import com.bratavik.android.ui.decoration.ListDividerDecoration;
import com.bratavik.android.ui.models.DataPredicate;
import com.bratavik.android.ui.recycler.adapters.ListBackedAdapter;
import com.bratavik.android.ui.recycler.adapters.LoadMoreAdapter;
import com.bratavik.android.ui.widgets.ptr.PtrCheckHandler;
import com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout;
import com.bratavik.android.ui.widgets.ptr.PtrFrameLayout;
import com.bratavik.android.ui.widgets.ptr.PtrUtils;
import com.bratavik.android.ui.widgets.stateviews.LoadStateView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * RecyclerView Fragment的基础。
 *
 * <p>实现了{@link PtrClassicFrameLayout}的多种状态支持。
 *
 * @see LoadStateView#setEmptyPredicate(DataPredicate)
 * @see LoadStateView#setLoadMorePredicate(DataPredicate)
 * @see #createLoadMoreView(ViewGroup)
 * @see #createLoadStateView(ViewGroup)
 */
public abstract class RecyclerFragment<VH extends RecyclerView.ViewHolder, ITEM, E,
        ADAPTER extends ListBackedAdapter<VH, ITEM>>
        extends BaseFragment {
    /**
     * Filled from the theme style in onAttach; null or 0 when the theme sets no
     * recyclerFragmentStyle.
     */
    private Drawable itemDivider;
    private Drawable firstDivider;
    private Drawable lastDivider;
    private int loadStateLayoutRes;
    private int loadMoreStateLayoutRes;
    /**
     * Inner list adapter, created in onViewCreated and shown through wrapperAdapter, which adds
     * the header and the two state views around it.
     */
    protected ADAPTER adapter;
    /**
     * Created in onViewCreated by createLayoutManager; subclasses check for LinearLayoutManager
     * before scrolling to a position with an offset.
     */
    protected RecyclerView.LayoutManager layoutManager;
    protected LoadMoreAdapter wrapperAdapter;
    private LoadStateView emptyStateView;
    private LoadStateView loadMoreStateView;
    /**
     * Each predicate is also handed to its state view when set.
     */
    private DataPredicate emptyPredicate;
    private DataPredicate loadMorePredicate;
    /**
     * Holds every subscription made in onViewCreated; released in onDestroyView.
     */
    private Subscription viewSubscription = Subscriptions.empty();
    /**
     * Subclasses feed load results into it; its errors are bound to both state views.
     */
    protected final ResultSubject<E> pageSubject = ResultSubject.create();
    /**
     * Shared loading state: subclasses lift its operator into requests, and onViewCreated binds
     * the state views, the wrapper adapter and refresh completion to it.
     */
    private final State.Reference stateReference =
            State.Reference.create();
    private PtrClassicFrameLayout refreshLayout;

    protected DataPredicate getEmptyPredicate() {
        return emptyPredicate;
    }

    /**
     * 获取无数据时的默认提示语
     *
     * @return CharSequence instance
     */
    protected CharSequence getEmptyTips() {
        // Default tips come from the EmptyStateInfo service; setRemoteEmptyTips can supply server
        // text later.
        return ServiceLocator.get(EmptyStateInfo.class).getEmptyTips();
    }

    protected Drawable getFirstDivider() {
        return firstDivider;
    }

    protected RecyclerView.ItemAnimator createItemAnimator() {
        return new DefaultItemAnimator();
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Uses wrapperAdapter and adapter, so it only works once onViewCreated has created both.
        return new ListDividerDecoration(RecyclerView.VERTICAL, wrapperAdapter,
                adapter,
                getItemDivider(), getFirstDivider(), getLastDivider());
    }

    protected ItemList<RecyclerView.ItemDecoration> createItemDecorations() {
        // When the first call is non-null, createItemDecoration runs a second time to build the
        // list; a null result yields null, which onViewCreated skips.
        return createItemDecoration() == null ? null : ItemList.of(createItemDecoration());
    }

    protected Drawable getItemDivider() {
        return itemDivider;
    }

    protected Drawable getLastDivider() {
        return lastDivider;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public DataPredicate getLoadMorePredicate() {
        return loadMorePredicate;
    }

    public State.Reference getStateReference() {
        return stateReference;
    }

    /**
     * 重置内部的adapter数据.
     */
    protected void resetAdapter() {
        adapter.reset();
    }

    /**
     * 加载更多时的状态视图.
     *
     * @param parent ViewGroup
     */
    protected LoadStateView createLoadMoreView(ViewGroup parent) {
        // Inflated without attaching; the cast needs the layout's root to be a LoadStateView.
        return (LoadStateView) LayoutInflater.from(getActivity())
                .inflate(loadMoreStateLayoutRes, parent, false);
    }

    protected LoadStateView createLoadStateView(ViewGroup parent) {
        return (LoadStateView) LayoutInflater.from(getActivity())
                .inflate(loadStateLayoutRes, parent, false);
    }

    /**
     * Needs loadMoreStateView, so it must not be called before onViewCreated.
     */
    public void setLoadMorePredicate(DataPredicate loadMorePredicate) {
        this.loadMorePredicate = loadMorePredicate;
        loadMoreStateView.setLoadMorePredicate(loadMorePredicate);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A theme attribute names a style, and the drawables and layout ids are then read from
        // that style. recyclerAttrs is recycled as soon as the style id is read.
        Resources.Theme theme = context.getTheme();

        if (theme == null) {
            return;
        }

        TypedArray recyclerAttrs = theme.obtainStyledAttributes(R2.styleable.Bratavik_Theme_RecyclerFragment);
        if (recyclerAttrs == null) {
            return;
        }
        int recyclerStyle = recyclerAttrs.getResourceId(R2.styleable.Bratavik_Theme_RecyclerFragment_recyclerFragmentStyle, 0);
        recyclerAttrs.recycle();
        if (recyclerStyle == 0) {
            return;
        }
        TypedArray a = theme.obtainStyledAttributes(recyclerStyle, R2.styleable.Bratavik_RecyclerFragment);
        if (a == null) {
            return;
        }

        itemDivider = a.getDrawable(R2.styleable.Bratavik_RecyclerFragment_recyclerFragmentItemDivider);
        firstDivider = a.getDrawable(R2.styleable.Bratavik_RecyclerFragment_recyclerFragmentFirstDivider);
        lastDivider = a.getDrawable(R2.styleable.Bratavik_RecyclerFragment_recyclerFragmentLastDivider);
        loadStateLayoutRes = a.getResourceId(R2.styleable.Bratavik_RecyclerFragment_recyclerFragmentLoadStateLayout, 0);
        loadMoreStateLayoutRes = a.getResourceId(R2.styleable.Bratavik_RecyclerFragment_recyclerFragmentLoadMoreStateLayout, 0);
        a.recycle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The recycler view id is required by onViewCreated; the pull view may be absent, which
        // its null checks allow, though refresh and reload still need it.
        return inflater.inflate(R2.layout.bratavik_ui_recycler, container, false);
    }

    @Override
    public void onDestroyView() {
        // Drops the state-view, adapter-state and refresh bindings made for this view.
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R2.DialogButtonIds.bratavik_ui_recycler_pull_view);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R2.DialogButtonIds.bratavik_ui_recycler_view);

        CompositeSubscription compositeSubscription = new CompositeSubscription();
        viewSubscription = compositeSubscription;
        // The layout manager exists before the adapter is created, so subclass onViewCreated code
        // can test its type after the super call.
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        // init empty state view
        emptyStateView = createLoadStateView(recyclerView);
        // Both state views are created before the wrapper adapter, which takes them in its
        // constructor.
        emptyStateView.setEmptyTips(getEmptyTips());
        compositeSubscription.add(emptyStateView.stateSubject.bind(getStateReference().replayLast()));
        compositeSubscription.add(emptyStateView.errorSubject.bind(pageSubject.errors
                ()));

        // Reload from the state view restarts pull-to-refresh; an empty-view action goes to
        // handleRefresh with its predicate.
        emptyStateView.setOnReloadListener(this::refresh);
        emptyStateView.setOnEmptyOperate(this::handleRefresh);

        // init load more stateview
        loadMoreStateView = createLoadMoreView(recyclerView);
        compositeSubscription.add(loadMoreStateView.stateSubject.bind(getStateReference().replayLast()));
        compositeSubscription.add(loadMoreStateView.errorSubject.bind(pageSubject.errors
                ()));

        loadMoreStateView.setOnLoadMoreOperate(this::handleLoadMore);

        // onAdapterReady sees the adapter before it is bound to a fresh observable list and
        // wrapped.
        adapter = createAdapter();
        onAdapterReady(adapter);
        adapter.bindItems(new android.databinding.ObservableArrayList<>());
        wrapperAdapter =
                new LoadMoreAdapter(adapter, emptyStateView, loadMoreStateView);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setItemAnimator(createItemAnimator());
        // Decorations are added after wrapperAdapter exists, since createItemDecoration passes it
        // in.
        ItemList<RecyclerView.ItemDecoration> decorations = createItemDecorations();
        if (!ItemList.isNullOrEmpty(decorations)) {
            for (RecyclerView.ItemDecoration decoration : decorations) {
                recyclerView.addItemDecoration(decoration);
            }
        }

        if (refreshLayout != null) {
            refreshLayout.setLastUpdateTimeKey(this.getClass()
                                                   .getName());
            refreshLayout.setPtrHandler(new PtrCheckHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // Pull-down needs canPullDown, false here and true in the paged subclass while
                    // an earlier page exists; pull-up needs canPullUp, true by default.
                    return canPullDown() && PtrUtils.canPullContent(frame, content, header);
                }

                @Override
                public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                    return canPullUp() && PtrUtils.canPullContent(frame, content, header);
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // While the frame reports refreshing, the previous page loads; otherwise
                    // loadFirstPage is posted to run on a later turn of the message loop.
                    if (refreshLayout.isRefreshing()) {
                        loadPreviousPage();
                    } else {
                        refreshLayout.post(RecyclerFragment.this::loadFirstPage);
                    }
                }
            });
        }
        // Every state goes to the wrapper adapter; READY and FAILED also end the refresh
        // animation, and other states leave it running.
        compositeSubscription.add(stateReference.replayLast().subscribe(state -> {
            wrapperAdapter.setState(state);
            switch (state) {
                case READY:
                case FAILED:
                    if (refreshLayout != null) {
                        refreshLayout.refreshComplete();
                    }
                    break;
            }
        }));
    }

    protected abstract void loadPreviousPage();

    /**
     * Override this method to handle loadFirstPage event or override {@link #handleLoadMore(DataPredicate)} to handle
     * loadMore event.
     */
    protected abstract void loadFirstPage();

    /**
     * 是否可以下拉刷新, 默认返回{@code false}.
     * <p>子类可override
     *
     * @return {@code boolean} 是否可以下拉刷新
     */
    protected boolean canPullDown() {
        return false;
    }

    protected void refresh() {
        // Requires refreshLayout, which is null when the layout has no pull view.
        refreshLayout.autoRefresh();
    }

    protected void reload() {
        // Clears wrapper state and subclass data before refreshing.
        clearAll();
        refreshLayout.autoRefresh();
    }

    /**
     * 用于重载列表数据的时候, 清除所有数据
     */
    protected void clearAll() {
        wrapperAdapter.reset();
        clearData();
    }

    /**
     * 独立于清空列表, 清空内部数据, 方便外部上层数据进行处理
     */
    protected abstract void clearData();

    /**
     * 第一次显示时使用下拉刷新进行数据加载
     */
    protected void refreshOnFirstLayout() {
        ViewTreeObserver viewTreeObserver = refreshLayout.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The listener stays registered; this flag makes only the first layout pass start a
            // refresh.
            boolean executed = false;

            @Override
            public void onGlobalLayout() {
                if (executed) {
                    return;
                }
                executed = true;
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * 设置空状态图
     *
     * @param emptyPredicate 数据源
     */
    protected void setEmptyPredicate(DataPredicate emptyPredicate) {
        this.emptyPredicate = emptyPredicate;
        emptyStateView.setEmptyPredicate(emptyPredicate);
    }

    /**
     * 添加HeaderView. 仅能添加一个
     *
     * @param headerView headerView
     */
    protected void addHeaderView(View headerView) {
        // Header rows shift wrapper positions, which subclasses offset with getHeaderCount.
        wrapperAdapter.setHeaderView(headerView);
    }

    /**
     * 移除指定位置的itemView
     *
     * @param position position
     */
    protected void removeItemAt(int position) {
        // Position in the inner adapter, which does not count the header.
        adapter.removeItem(position);
    }

    /**
     * 是否允许上拉加载更多, 默认返回{@code true}.
     *
     * @return 是否允许上拉加载更多
     */
    protected boolean canPullUp() {
        return true;
    }

    /**
     * 服务端返回的emptyTips
     *
     * @param remoteEmptyTips 服务端返回
     */
    protected void setRemoteEmptyTips(String remoteEmptyTips) {
        // emptyStateView is created in onViewCreated, so this must be called after it.
        emptyStateView.setRemoteEmptyTips(remoteEmptyTips);
    }

    protected abstract void handleRefresh(DataPredicate dataPredicate);

    protected abstract ADAPTER createAdapter();

    /**
     * Adapter创建完毕时执行的方法
     *
     * @param adapter adapter instance
     */
    protected void onAdapterReady(ADAPTER adapter) {

    }

    protected abstract void handleLoadMore(DataPredicate dataPredicate);

}
