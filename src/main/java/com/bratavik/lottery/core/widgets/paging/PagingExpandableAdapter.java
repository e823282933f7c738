/*
 * Shows paged items under group headers in an expandable list, with one extra child at the end of
 * the last group that drives loading of the next page. Groups are ExpandableData pairs kept in the
 * groups list. While hasMore is true the last group reports one more child than it has items. That
 * child is a single reused FrameLayout whose content updateFooter swaps according to the State: a
 * load-more view for READY, an animated pending view for PENDING, a retry view for FAILED.
 * LOAD_NEXT is emitted on loadEvents when that child is drawn in READY with autoLoadNext on, or
 * when the READY or FAILED view is clicked. Callers answer with setItemsAndGetTitles or
 * replaceItems, which reset the state to READY, and report progress through setState or
 * stateSubject.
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
import com.bratavik.lottery.core.models.ExpandableData;
import com.bratavik.lottery.core.models.Group;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * {@link android.widget.ExpandableListView} 上拉加载相关的适配器
 * @param <GROUP_VIEW_HOLDER> 用来绑定组操作的 ViewHolder
 * @param <GROUP> 用来扩展组类型信息的实现了 {@link Group} 的列表项子类
 * @param <CHILD_VIEW_HOLDER> 用来绑定列表项操作的 ViewHolder
 * @param <ITEM> 列表项的子类类型
 */
public class PagingExpandableAdapter<GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP extends Group, CHILD_VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> extends ExpandableHolderAdapter<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> {

    /* 列表项目前视图状态 */
    private State state = State.READY;

    /*
     *  自定义"列表项类型"常量
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Decides whether an incoming item belongs to the groups and supplies its title;
     * setItemsAndGetTitles relies on it for every item.
     */
    private final ItemHelper<GROUP, ITEM> itemHelper;
    /**
     * Created empty in the full constructor and never reassigned; getGroups hands out this same
     * list.
     */
    private final List<ExpandableData<GROUP, ITEM>> groups;
    private View loadMoreView;
    private View pendingView;
    private View failedView;
    /**
     * When true, the last group gets the extra footer child; set by setItemsAndGetTitles and
     * cleared by clearGroups.
     */
    private boolean hasMore;
    private boolean autoLoadNext;
    /**
     * Created the first time the footer child is drawn and reused after that; until then
     * updateFooter does nothing.
     */
    private FrameLayout footerContainer;
    /**
     * Emits LOAD_NEXT requests; as a PublishSubject it only reaches subscribers present at the
     * moment of emission.
     */
    private final PublishSubject<LoadEvent> loadEvents = PublishSubject.create();

    /**
     * 初始化适配器
     * @param creator 用来创建列表项的回调接口
     * @param binder 用来绑定列表项的回调接口
     */
    protected PagingExpandableAdapter(final ExpandableCreator<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER> creator, final ExpandableBinder<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> binder, final ItemHelper<GROUP, ITEM> itemHelper) {
        this(creator,binder,itemHelper,true);
    }

    @Override
    public int getChildTypeCount() {
        // One type for item rows and one for the footer child (TYPE_ITEM and TYPE_LOAD_MORE), so a
        // recycled footer is never handed back for an item row or the reverse.
        return 2;
    }

    /**
     * 监听器函数。外部可以交换的状态变量。
     */
    public final SubscriptionSlot<State> stateSubject = SubscriptionSlot.of(new Action1<State>() {
        @Override
        public void call(State state) {
            setState(state);
        }
    });

    /**
     * 清除所有列表项目
     */
    public void clearGroups() {
        // hasMore is cleared even when the list is already empty, but a refresh only happens when
        // groups were actually removed.
        hasMore = false;
        if (groups != null && groups.size() > 0) {
            groups.clear();
            refresh();
        }
    }

    /**
     * 取得分组总数量
     *
     * @return 分组总数量
     */
    public int groupSize() {
        return groups == null ? 0 : groups.size();
    }

    public List<ExpandableData<GROUP, ITEM>> getGroups() {
        return groups;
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
     * 强制刷新列表
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 刷新下一页状态的页脚视图
     */
    protected void updateFooter() {
        if (footerContainer == null) {
            return;
        }

        // The state view is cached per state, so for PENDING the indicator animation is restarted
        // each time the footer is redrawn.
        View stateView = this.createStateView(state, footerContainer);
        if (state == State.PENDING) {
            // 显示加载进度动画
            View indicatorView = stateView.findViewById(ResourceIds.id.core_pending_indicator);
            if (indicatorView != null) {
                Animation animation = AnimationUtils.loadAnimation(indicatorView.getContext(), ResourceIds.anim.core_indicator_ring_rotate);
                indicatorView.startAnimation(animation);
            }
        }

        // The cached state view may already sit in this container from an earlier draw; removing
        // every child first lets it be added again without already having a parent.
        footerContainer.removeAllViews();
        footerContainer.addView(stateView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public ITEM getChild(int groupPosition,int childPosition) {
        if (groupPosition<0 || childPosition<0) {
            return null;
        }
    	// Groups before the last hold only items, so the child index maps straight into them. In
    	// the last group, an index past the items is the footer and yields null; for example 3
    	// items with hasMore gives null for child 3.
    	if(groupPosition < groups.size()-1 ){
    		return groups.get(groupPosition).getItems().get(childPosition);
    	}
    	return childPosition < groups.get(groupPosition).getItems().size() ? groups.get(groupPosition).getItems().get(childPosition) : null ;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
    	// Same split as getChild: with 3 items in the last group, children 0 to 2 are TYPE_ITEM
    	// and child 3 is TYPE_LOAD_MORE.
    	if(groupPosition < groups.size()-1 ){
    		return TYPE_ITEM;
    	}
    	return childPosition < groups.get(groupPosition).getItems().size() ? TYPE_ITEM : TYPE_LOAD_MORE;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The footer child does not go through the superclass, which only handles regular item
        // rows.
        if (getChildType(groupPosition,childPosition) == TYPE_LOAD_MORE) {
            return createLoadNextChildView(groupPosition,childPosition,convertView, parent);
        }else{
            return super.getChildView(groupPosition,childPosition, isLastChild, convertView, parent);
        }
    }

    /**
	 * 添加了翻页的child。最后一组在有更多数据时多一个child。
	 *
	 */
    @Override
    public int getChildrenCount(int groupPosition) {
    	// For example two groups of 3 items with hasMore true report 3 and 4 children; the extra
    	// child belongs only to the last group.
    	int childCount = groups.get(groupPosition).getItems().size();
    	if ( groupPosition < groups.size()-1 ){
    		return childCount;
    	}
        return hasMore ? childCount + 1 : childCount;
    }

    @Override
    public int getGroupCount() {
        // Counts every group, independent of hasMore or state.
        return groups.size();
    }

    /**
     * 初始化适配器
     * @param creator 用来创建列表项的回调接口
     * @param binder 用来绑定列表项的回调接口
     * @param autoLoadNext 是否在最后一项可见的时候自动加载新的
     */
    protected PagingExpandableAdapter(final ExpandableCreator<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER> creator, final ExpandableBinder<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> binder, final ItemHelper<GROUP, ITEM> itemHelper, boolean autoLoadNext) {
        super(creator,binder);
        this.itemHelper = itemHelper;
        groups = new ArrayList<ExpandableData<GROUP, ITEM>>();
        this.autoLoadNext = autoLoadNext;
    }

    /**
     * 设置是否在最后一项可见的时候自动加载新的
     * @param autoLoadNext 是否在最后一项可见的时候自动加载新的
     */
    public void setAutoLoadNext(boolean autoLoadNext){
        this.autoLoadNext = autoLoadNext;
    }

    @Override
    public GROUP getGroup(int groupPosition) {
        if (groupPosition < 0) {
            return null;
        }
        // Returns the header model of the pair, not the ExpandableData wrapper.
        return groups.get(groupPosition).getGroup();
    }

    /**
     * 添加列表项/获取列表项标题数据
     * @param list   新的项目列表
     * @param hasMore 是否有更多数据需要加载
     */
    public List<String> setItemsAndGetTitles(final ItemList<ITEM> list, final boolean hasMore) {
        // Converts the ItemList to a plain list; a null list passes through as null.
        return setItemsAndGetTitles(list != null ? list.toList() : null, hasMore);
    }

    /**
     * 生成 Pending View
     * @param parent Pending View 的父视图
     * @return 默认的 Pending View
     */
    protected View createPendingView(final ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.core_paging_pending, parent, false);
    }

    /**
     * 添加列表项/获取列表项标题数据
     * @param items   新的项目列表
     * @param hasMore 是否有更多数据需要加载
     */
    public List<String> setItemsAndGetTitles(final List<ITEM> items, final boolean hasMore) {
        // Only items the helper reports as contained contribute a title, in input order. A null or
        // empty list returns no titles but still updates hasMore and the state.
        List<String> titles = new ArrayList<String>();
        if (items != null) {
            for (ITEM item : items) {
                // The groups list itself is handed to the helper, which decides membership.
                if(itemHelper.containsItem(groups, item)){
                	titles.add(itemHelper.getTitle(item));
                }
            }
        }
        this.hasMore = hasMore;
        // The state is assigned directly rather than through setState, so the footer content
        // changes only when the list draws the footer child again after the refresh.
        this.state = State.READY;
        this.refresh();
        return titles;
    }

    /**
     * 重新初始化 Paging 适配器
     * @param list    项目列表
     * @param hasMore 是否有更多数据需要加载
     */
    public void replaceItems(final ItemList<ITEM> list, final boolean hasMore) {
        replaceItems(list != null ? list.toList() : null, hasMore);
    }

    /**
     * 重新初始化 Paging 适配器
     * @param items   项目列表
     * @param hasMore 是否有更多数据需要加载
     */
    public void replaceItems(final List<ITEM> items, final boolean hasMore) {
        // Clears every group before delegating, so only what the helper places in groups during
        // the following call remains.
        groups.clear();
        setItemsAndGetTitles(items, hasMore);
    }

    /**
     *删除某个组
     */
	public void removeGroup(int position) {
		// Positions at or past the end are ignored, but refresh runs either way.
		if (groups != null && groups.size() > position) {
			groups.remove(position);
		}
		refresh();
	}

	/**
	 * 根据标题查找对应的group
	 *
	 * @param title 要匹配的标题
	 */
	public ExpandableData<GROUP, ITEM> findGroupByTitle(String title) {
		// The first group whose header title equals the argument wins; null when none matches.
		for (ExpandableData<GROUP, ITEM> s : groups) {
			if (s.getGroup().getTitle().equals(title)) {
				return s;
			}
		}
		return null;
	}

	/**
	 * 根据标题查找对应的index
	 *
	 * @param title 要匹配的标题
	 */
	public Integer indexOfGroupTitle(String title) {
		// Boxed index of the first matching group, or null when no title matches.
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).getGroup().getTitle().equals(title)) {
				return i;
			}
		}
		return null;
	}

    /**
     * 根据项目位置获得项目所在的分组包含的项目数量
     * @param groupPosition 项目参数
     * @return 项目所在的分组包含的项目数量
     */
    public int itemCountInGroup(int groupPosition) {
        // Counts only the group's items, never the footer child.
        if (groupPosition < 0) {
            return 0;
        }
        return groups.get(groupPosition).getItems().size();
    }

    /**
     * 设置下一页的当前状态
     *
     * @param value 下一页的当前状态
     */
    public void setState(final State value) {
        // A null or unchanged state is ignored, so the footer is not rebuilt and the animation not
        // restarted for repeats.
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
     *
     * @param parent Load More 视图的父级视图
     * @return Load More 视图
     */
    protected View createLoadMoreView(final ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(ResourceIds.layout.core_paging_load_more, parent, false);
    }
    

    /**
     * 生成用于屏幕显示的 Bind Item View。
     *
     */
    protected View createLoadNextChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {

        // Every draw of the footer in READY emits LOAD_NEXT, and each refresh draws it again, so
        // requests repeat until the caller moves the state away from READY, for example to PENDING
        // through setState.
        if (/*列表项目逐次加载*/autoLoadNext && /*预备加载*/state == State.READY) {
            loadEvents.onNext(LoadEvent.LOAD_NEXT);
        }

        // The parent's context builds the container once; convertView is ignored and the same
        // container is returned on every call.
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
        // creation. Clicks on the READY and FAILED views both emit LOAD_NEXT, so retry and
        // load-more send the same request.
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

    public Observable<LoadEvent> getLoadEvents() {
        // Exposed through asObservable, so subscribers can listen but cannot emit into the
        // subject.
        return loadEvents.asObservable();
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
     * @param creator 创建器
     * @param binder 绑定器
     * @param itemHelper 实现确认分组封装的item类
     * @return 适配器
     */
    public static <GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP extends Group, CHILD_VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> PagingExpandableAdapter<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> create(final ExpandableCreator<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER> creator, final ExpandableBinder<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> binder, final ItemHelper<GROUP, ITEM> itemHelper) {
        return new PagingExpandableAdapter<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM>(creator, binder, itemHelper);
    }
    /**
     * 根据已有的回调接口创建适配器
     * @param creator 创建器
     * @param binder 绑定器
     * @param itemHelper 实现确认分组封装的item类
     * @param autoLoadNext 是否要在最后一项可见的时候自动加载新的
     * @return 适配器
     */
    public static <GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP extends Group,  CHILD_VIEW_HOLDER extends ViewHolder<? extends View>, ITEM> PagingExpandableAdapter<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> create(final ExpandableCreator<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER> creator, final ExpandableBinder<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> binder, final ItemHelper<GROUP, ITEM> itemHelper, boolean autoLoadNext) {
        return new PagingExpandableAdapter<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM>(creator, binder, itemHelper,autoLoadNext);
    }

    public enum LoadEvent {
        /**
         * LOAD_NEXT is the only value this class emits.
         */
        LOAD_NEXT,
        CANCEL_LOADING,
    }

    /**
     * Supplied by the caller to decide membership against the current groups and to give each
     * accepted item a title.
     */
    public interface ItemHelper<GROUP extends Group, ITEM> {
        public boolean containsItem(List<ExpandableData<GROUP, ITEM>> groups, ITEM item);

        public String getTitle(ITEM item);
    }
}
