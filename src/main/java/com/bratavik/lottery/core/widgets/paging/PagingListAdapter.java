/*
 * Shows a flat list of paged items, followed by one footer row while hasMore is true. The footer
 * row sits at position items.size(). It is a single reused FrameLayout whose content updateFooter
 * swaps by State: load-more for READY, an animated pending view for PENDING, retry for FAILED.
 * LOAD_NEXT is emitted on loadEvents when the footer is drawn in READY with autoLoadNext on, or
 * when the READY or FAILED view is clicked. Callers answer with replaceItems or appendItems, which
 * reset the state to READY, and report progress through setState or stateSubject.
 */
package com.bratavik.lottery.core.widgets.paging;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.core.defines.State;
import app.core.rx.SubscriptionSlot;
import com.bratavik.lottery.core.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * 上拉加载相关的适配器
 * @param <VIEW_HOLDER> 用来绑定操作的 ViewHolder
 * @param <ITEM> 列表项的子类类型
 */
public class PagingListAdapter<VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> extends BaseHolderAdapter<VIEW_HOLDER, ITEM> {

    /* 列表项目前视图状态 */
    private State state = State.READY;

    /*
     *  自定义"列表项类型"常量
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOAD_MORE = 1;
    @SuppressWarnings("unused")
    private static final int TYPE_FOOTER = 2;

    /**
     * When true, getCount adds one footer row after the items.
     */
    private boolean hasMore;
    private boolean autoLoadNext;
    private View loadMoreView;
    private View pendingView;
    private View failedView;
    /**
     * Created the first time the footer row is drawn and reused after that; until then
     * updateFooter does nothing.
     */
    private FrameLayout footerContainer;
    /**
     * Created once and never reassigned. replaceItems and appendItems copy elements into it rather
     * than keeping the caller's list.
     */
    private final List<ITEM> items = new ArrayList<>();

    /**
     * As a PublishSubject it only reaches subscribers present at the moment of emission.
     */
    private final PublishSubject<LoadEvent> loadEvents = PublishSubject.create();

    /**
     * 监听器函数。外部可以交换的状态变量。
     */
    public final SubscriptionSlot<State> stateSubject = SubscriptionSlot.of(new Action1<State>() {
        // Each State delivered through this slot goes to setState, so a bound stream can drive the
        // footer.
        @Override
        public void call(State state) {
            setState(state);
        }
    });

    /**
     * 初始化适配器
     * @param creator 用来创建列表项的回调接口
     * @param binder 用来绑定列表项的回调接口
     */
    protected PagingListAdapter(final Creator<VIEW_HOLDER> creator, final Binder<VIEW_HOLDER, ITEM> binder) {
        this(creator, binder, true);
    }

    /**
     * 重新初始化 Paging 适配器
     * @param list   项目列表
     * @param hasMore 是否有更多数据需要加载
     */
    public void replaceItems(final ItemList<ITEM> list, final boolean hasMore) {
        replaceItems(list != null ? list.toList() : null, hasMore);
    }

    /**
     * 清除所有列表项目
     */
    public void clearItems() {
        // The old hasMore is kept so that a list showing only the footer row still refreshes. For
        // example, 0 items with hasMore true counts 1 row before clearing and 0 after.
        boolean hadMore = this.hasMore;
        this.hasMore = false;
        if (this.items != null && (items.size() > 0 || hadMore)) {
            items.clear();
            refresh();
        }
    }

    /**
     * 取得项目列表
     *
     * @return 项目列表
     */
    public List<ITEM> getItems() {
        return items;
    }

    /**
     * 取得列表项总数
     *
     * @return 列表项总数
     */
    public int itemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 取得下一页的当前状态，参考 {@link State}
     *
     * @return 下一页的当前状态
     */
    public State getState() {
        return state;
    }

    /**
     * 刷新下一页状态的页脚视图
     */
    protected void updateFooter() {
        if (footerContainer == null) {
            return;
        }

        // The state view is cached per state, so for PENDING the indicator animation restarts on
        // every redraw.
        View stateView = this.createStateView(state, footerContainer);
        if (state == State.PENDING) {
            // 显示加载进度动画
            View indicatorView = stateView.findViewById(ResourceIds.id.core_pending_indicator);
            if (indicatorView != null) {
                Animation animation = AnimationUtils.loadAnimation(indicatorView.getContext(), ResourceIds.anim.core_indicator_ring_rotate);
                indicatorView.startAnimation(animation);
            }
        }

        // The cached state view may already be a child of this container; removing every child
        // first lets it be added again.
        footerContainer.removeAllViews();
        footerContainer.addView(stateView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getCount() {
        // For example, 10 items with hasMore gives 11 rows, and row 10 is the footer.
        int count = items.size();
        return hasMore ? count + 1 : count;
    }

    @Override
    public ITEM getItem(int position) {
        // The footer position and negative positions return null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getViewTypeCount() {
        // Item rows and the footer row use separate types, so a recycled view is only handed back
        // for the same kind of row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the last item is the footer row.
        return position < items.size() ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == TYPE_LOAD_MORE) {
            return createLoadNextView(position, convertView, parent);
        }
        return super.getView(position, convertView, parent);
    }

    /**
     * 初始化适配器
     * @param creator 用来创建列表项的回调接口
     * @param binder 用来绑定列表项的回调接口
     * @param autoLoadNext 是否在最后一项可见的时候自动加载新的
     */
    protected PagingListAdapter(final Creator<VIEW_HOLDER> creator, final Binder<VIEW_HOLDER, ITEM> binder, boolean autoLoadNext) {
        super(creator, binder);
        // autoLoadNext decides whether drawing the footer in READY requests the next page by
        // itself.
        this.autoLoadNext = autoLoadNext;
    }

    /**
     * 设置是否在最后一项可见的时候自动加载新的
     * @param autoLoadNext 是否在最后一项可见的时候自动加载新的
     */
    public void setAutoLoadNext(boolean autoLoadNext){
        this.autoLoadNext = autoLoadNext;
    }

    /**
     * 重新初始化 Paging 适配器
     * @param items   项目列表
     * @param hasMore 是否有更多数据需要加载
     */
    public void replaceItems(final List<ITEM> items, final boolean hasMore) {

        // Null input leaves the list empty, while hasMore and the state are still updated.
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        this.hasMore = hasMore;
        // Assigned directly rather than through setState, so the footer content changes only when
        // the list draws the footer row again after the refresh.
        this.state = State.READY;
        this.refresh();
    }

    /**
     * 添加列表项
     * @param list    新的项目列表
     * @param hasMore 是否有更多数据需要加载
     */
    public void appendItems(final ItemList<ITEM> list, final boolean hasMore) {
        appendItems(list != null ? list.toList() : null, hasMore);
    }

    /**
     * 添加列表项
     * @param items   新的项目列表
     * @param hasMore 是否有更多数据需要加载
     */
    public void appendItems(final List<ITEM> items, final boolean hasMore) {
        if (items != null) {
            // New items go after the existing ones; null adds nothing but still updates hasMore
            // and resets the state.
            this.items.addAll(items);
        }
        this.hasMore = hasMore;
        this.state = State.READY;
        this.notifyDataSetChanged();
    }

    /**
     * 生成 Pending View
     * @param parent Pending View 的父视图
     * @return 默认的 Pending View
     */
    protected View createPendingView(final ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.core_paging_pending, parent, false);
    }

    public Observable<LoadEvent> getLoadEvents() {
        return loadEvents.asObservable();
    }

    /**
     * 设置下一页的当前状态
     * @param value 下一页的当前状态
     */
    public void setState(final State value) {
        // A null or unchanged state is ignored, so repeats do not rebuild the footer or restart
        // the animation.
        if (value == null || state == value) {
            return;
        }
        // 隐藏"加载中"
        if (state == State.PENDING && pendingView != null) {
            // Leaving PENDING stops the indicator animation that updateFooter started on the
            // cached pending view.
            View pendingIndicator = pendingView.findViewById(ResourceIds.id.core_pending_indicator);
            if (pendingIndicator != null) {
                pendingIndicator.clearAnimation();
            }
        }
        this.state = value;
        this.updateFooter();
    }

    /**
     * 生成 Load More 视图的回调函数。
     * @param parent Load More 视图的父级视图
     * @return Load More 视图
     */
    protected View createLoadMoreView(final ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.core_paging_load_more, parent, false);
    }

    /**
     * 生成用于屏幕显示的 Bind Item View。
     */
    protected View createLoadNextView(int position, View convertView, ViewGroup parent) {

        // Each draw of the footer in READY emits LOAD_NEXT, so requests repeat on every redraw
        // until the caller moves the state away from READY.
        if (autoLoadNext && state == State.READY) {
            loadEvents.onNext(LoadEvent.LOAD_NEXT);
        }

        // Built once with the parent's context; convertView is ignored and the same container is
        // returned each time.
        if (footerContainer == null) {
            footerContainer = new FrameLayout(parent.getContext());
        }

        updateFooter();

        return footerContainer;
    }

    /**
     * 生成用于指示调用状态的视图。
     *
     * @param param  当前的请求状态
     * @param parent 状态视图的父视图
     * @return 生成的状态视图，或者 null
     */
    protected View createStateView(final State param, final ViewGroup parent) {
        // A view is built once per state and cached, and click listeners are attached only at
        // creation. Clicks on the READY and FAILED views both emit LOAD_NEXT.
        switch (param) {
            case READY:
                // READY: 预备加载
                if (loadMoreView == null) {
                    loadMoreView = createLoadMoreView(parent);

                    // 页脚的点击事件
                    loadMoreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            loadEvents.onNext(LoadEvent.LOAD_NEXT);
                        }
                    });
                }
                return loadMoreView;
            case PENDING:
                // PENDING: 加载中
                if (pendingView == null) {
                    pendingView = createPendingView(parent);
                }
                return pendingView;
            case FAILED:
                // FAILED: 失败重试
                if (failedView == null) {
                    failedView = createFailedView(parent);

                    // 页脚的点击事件
                    failedView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            loadEvents.onNext(LoadEvent.LOAD_NEXT);
                        }
                    });
                }
                return failedView;
            default:
                return null;
        }
    }

    /**
     * 创建 Failed View
     *
     * @param parent 失败视图的父视图
     * @return 失败视图
     */
    protected View createFailedView(final ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.core_paging_failed, parent, false);
    }

    /**
     * 根据已有的回调接口创建适配器
     * @param creator    创建器的回调接口
     * @param binder     绑定器的回调接口
     * @param <ITEM>     项目数据类型
     * @param <VIEW_HOLDER>  控件存储器类型
     * @return 适配器
     */
    public static <VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> PagingListAdapter<VIEW_HOLDER, ITEM> create(final Creator<VIEW_HOLDER> creator, final Binder<VIEW_HOLDER, ITEM> binder) {
        return new PagingListAdapter<VIEW_HOLDER, ITEM>(creator, binder);
    }

    /**
     * 根据已有的回调接口创建适配器
     * @param creator      创建器的回调接口
     * @param binder       绑定器的回调接口
     * @param autoLoadNext 是否要在最后一项可见的时候自动加载新的
     * @return 适配器
     */
    public static <VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> PagingListAdapter<VIEW_HOLDER, ITEM> create(final Creator<VIEW_HOLDER> creator, final Binder<VIEW_HOLDER, ITEM> binder, boolean autoLoadNext) {
        return new PagingListAdapter<VIEW_HOLDER, ITEM>(creator, binder, autoLoadNext);
    }

    /**
     * 预定义的事件类型，用于监听事件参数
     */
    public enum LoadEvent {
        LOAD_NEXT,
        CANCEL_LOADING,
    }

}
