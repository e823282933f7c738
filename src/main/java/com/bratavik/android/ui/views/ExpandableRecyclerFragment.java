/*
 * Extends the paged list fragment with grouped rows. It swaps in a section divider decoration and
 * reads group and suspend-bar settings from the theme. It also keeps a floating bar above the list
 * that shows the group of the first visible row. onAttach fills the drawables and layout ids;
 * onViewCreated runs after the parent has built the adapters and layout manager, then inflates the
 * bar and hooks a scroll listener. Each scroll runs updateSuspendBar, which rebinds the bar when
 * the group changes and pushes it up as the next group's first row reaches it. Prepending corrects
 * the scroll target for group rows the new records created.
 */
package com.bratavik.android.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.common.Expandable;
import com.bratavik.android.ui.common.PagedResult;
import com.bratavik.android.ui.decoration.SectionDividerDecoration;
import com.bratavik.android.ui.recycler.adapters.GroupedAdapter;
import com.bratavik.android.ui.utils.DensityUtil;

/**
 * 带分组功能的RecyclerFragment扩展. 在PagedRecyclerFragment基础上添加了可扩展组的功能实现. 加载数据时支持在列表前端添加数据.
 *
 * @param <GVH>     GroupViewHolder
 * @param <GROUP>   GroupProps Class
 * @param <IVH>     ItemViewHolder
 * @param <ITEM>    ItemProps Class
 * @param <E>       ResultData Class. 结果数据
 * @param <ADAPTER> 分组Adapter
 */
public abstract class ExpandableRecyclerFragment<GVH extends RecyclerView.ViewHolder, GROUP extends Expandable,
        IVH extends RecyclerView.ViewHolder,
        ITEM,
        E extends PagedResult<ITEM>,
        ADAPTER extends GroupedAdapter<GVH, GROUP, IVH, ITEM>
        > extends PagedRecyclerFragment<RecyclerView.ViewHolder,
        ITEM,
        E,
        ADAPTER> {

    /**
     * Divider drawables from the theme style; each stays null when the theme sets no
     * expandableRecyclerFragmentStyle or the style leaves it out.
     */
    private Drawable expandableItemDivider;
    private Drawable expandableLastDivider;
    /**
     * Layout ids from the same style, 0 when unset; suspendBarLayoutRes is what
     * createSuspendBarView inflates.
     */
    private int groupLayoutRes;
    private int suspendBarLayoutRes;

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Replaces the parent's list decoration and has no first-row divider. It is built during
        // RecyclerFragment.onViewCreated after adapter and wrapperAdapter exist, so both can be
        // passed in.
        return new SectionDividerDecoration(RecyclerView.VERTICAL,
                                            wrapperAdapter,
                                            (GroupedAdapter) adapter,
                                            getItemDivider(),
                                            getLastDivider());
    }

    @Override
    protected Drawable getItemDivider() {
        return expandableItemDivider;
    }

    @Override
    protected Drawable getLastDivider() {
        return expandableLastDivider;
    }

    /**
     * Group Xml Layout Res
     *
     * @return res id
     */
    protected int getGroupLayoutRes() {
        return groupLayoutRes;
    }

    /**
     * Wrapper-level position (headers included) of the first visible row at the last update, null
     * before the first scroll; a different first position triggers rebinding.
     */
    private Integer stickyGroupPosition = null;
    /**
     * Group lookup for that row, or null when the row maps to no group; its group index decides
     * whether the bar needs rebinding.
     */
    private GroupedAdapter.GroupPosition stickyGroupHolder = null;
    private FrameLayout suspendBarContainer;
    private View suspendBarView;
    /**
     * Bar height, refreshed on each scroll-state change; it is the distance at which the next
     * group's first row starts pushing the bar up.
     */
    private int suspendBarOffset;

    @Override
    protected void prependRecords(E data) {
        // Group count is sampled before and after the parent prepends, so the difference is the
        // number of group rows the new records added.
        int adapterGroupsCount = adapter.getGroupCount();
        super.prependRecords(data);
        int nextGroupsCount = adapter.getGroupCount();
        if (!data.getRecords()
                 .isEmpty()) {
            // Runs after the parent's own scroll and replaces its target: records plus new group
            // rows plus one plus header rows, 40dp from the top. Example: 5 records raising groups
            // from 3 to 5 with one header give 5 + 2 + 1 + 1 = 9.
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(data.getRecords().size()
                        + nextGroupsCount - adapterGroupsCount + 1 + wrapperAdapter
                        .getHeaderCount(), DensityUtil.dip2px(getContext(), 40f)
                );
            }
        }
    }

    protected void updateSuspendBar() {
        if (!isSuspendBarEnabled()) {
            return;
        }
        if (!(layoutManager instanceof LinearLayoutManager)) {
            // Only support for LinearLayoutManager
            return;
        }
        if (suspendBarView == null) {
            return;
        }
        LinearLayoutManager llmLayoutManager = (LinearLayoutManager) layoutManager;
        // Position in the wrapper adapter, so header rows count; the bar is hidden while a header
        // is the first visible row.
        int pos = llmLayoutManager.findFirstVisibleItemPosition();
        suspendBarContainer.setVisibility(wrapperAdapter.isHeaderPosition(pos) ?
                View.INVISIBLE : View.VISIBLE);

        // Push-up step, using the previous first-visible position: when that row and the row after
        // it resolve to different groups, the next row begins a new group.
        if (stickyGroupPosition != null) {
            GroupedAdapter.GroupPosition lastPos =
                    adapter.resolvePosition(stickyGroupPosition - wrapperAdapter
                            .getHeaderCount());
            GroupedAdapter.GroupPosition nextPos =
                    adapter.resolvePosition(stickyGroupPosition - wrapperAdapter
                            .getHeaderCount() + 1);
            if (lastPos != null && nextPos != null) {
                if (lastPos.getGroupIndex() != nextPos.getGroupIndex()) {
                    //上一个分组的最后一个和下一个分组的第一个
                    View view = llmLayoutManager.findViewByPosition(stickyGroupPosition + 1);
                    if (view != null) {
                        // The bar moves up by the overlap. Example: a 48px bar and a next row
                        // whose top is at 30px give setY(-18); once that top is below 48 the bar
                        // returns to 0.
                        if (view.getTop() <= suspendBarOffset) {
                            suspendBarContainer.setY(-(suspendBarOffset - view.getTop()));
                        } else {
                            suspendBarContainer.setY(0);
                        }
                    }
                }
            }
        }

        // Runs when the first visible row changes; Y is reset so a push computed for the old row
        // does not remain, and the group is resolved again.
        if (stickyGroupPosition == null || stickyGroupPosition != pos) {
            stickyGroupPosition = pos;
            suspendBarContainer.setY(0);
            GroupedAdapter.GroupPosition groupPosition =
                    adapter.resolvePosition(stickyGroupPosition - wrapperAdapter
                            .getHeaderCount());
            if (groupPosition != null) {
                // bindSuspendBar is called only when the group index changes, so scrolling inside
                // one group keeps the bound content.
                if (stickyGroupHolder == null || stickyGroupHolder.getGroupIndex() != groupPosition.getGroupIndex()) {
                    bindSuspendBar(suspendBarView, groupPosition.getGroupIndex());
                }
            }
            stickyGroupHolder = groupPosition;
            // Rows that resolve to no group hide the bar.
            suspendBarContainer.setVisibility(groupPosition == null ?
                    View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Subclasses return false to make updateSuspendBar return at once and to skip attaching the
     * bar in onViewCreated.
     */
    protected boolean isSuspendBarEnabled() {
        return true;
    }

    protected View createSuspendBarView(ViewGroup parent) {
        // Inflated without attaching; onViewCreated adds it to the container with match-parent
        // width and wrap-content height.
        return LayoutInflater.from(getActivity())
                             .inflate(suspendBarLayoutRes, parent, false);
    }

    /**
     * Fills the bar for the given group index from GroupedAdapter.
     */
    protected abstract void bindSuspendBar(View itemView, int groupPosition);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Mirrors RecyclerFragment.onAttach: a theme attribute names a style, and the dividers and
        // layout ids are read from that style. Each early return leaves the fields at null or 0.
        Resources.Theme theme = context.getTheme();

        if (theme == null) {
            return;
        }

        TypedArray recyclerAttrs = theme.obtainStyledAttributes(R2.styleable.Bratavik_Theme_ExpandableRecyclerFragment);
        if (recyclerAttrs == null) {
            return;
        }
        int recyclerStyle = recyclerAttrs.getResourceId(R2.styleable.Bratavik_Theme_ExpandableRecyclerFragment_expandableRecyclerFragmentStyle, 0);
        if (recyclerStyle == 0) {
            recyclerAttrs.recycle();
            return;
        }
        TypedArray a = theme.obtainStyledAttributes(recyclerStyle, R2.styleable.Bratavik_ExpandableRecyclerFragment);
        if (a == null) {
            return;
        }

        expandableItemDivider = a.getDrawable(R2.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentItemDivider);
        expandableLastDivider = a.getDrawable(R2.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentLastDivider);
        groupLayoutRes = a.getResourceId(R2.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentGroupLayout, 0);
        suspendBarLayoutRes = a.getResourceId(R2.styleable.Bratavik_ExpandableRecyclerFragment_expandableRecyclerFragmentSuspendBarLayout, 0);
        recyclerAttrs.recycle();
        a.recycle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This layout holds the recycler view plus the suspend bar container, both looked up by id
        // in onViewCreated.
        return inflater.inflate(R2.layout.bratavik_ui_suspend_expandable_recycler, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent call must come first: it creates layoutManager, adapter and wrapperAdapter,
        // which the checks below and updateSuspendBar rely on.
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R2.DialogButtonIds.bratavik_ui_recycler_view);
        suspendBarContainer = (FrameLayout) view.findViewById(R2.DialogButtonIds.bratavik_ui_recycler_suspend_bar_container);
        // The bar view is created in every case, but it is added and wired only when the bar is
        // enabled, the layout manager is linear and the view is non-null.
        suspendBarView = createSuspendBarView(suspendBarContainer);
        if (isSuspendBarEnabled()) {
            if (layoutManager instanceof LinearLayoutManager) {
                if (suspendBarView != null) {
                    suspendBarContainer.addView(suspendBarView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams
                            .WRAP_CONTENT));
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView,
                                                         int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            // Height is read here because at creation the bar has not been laid
                            // out yet, so its height would still be 0.
                            suspendBarOffset = suspendBarView.getHeight();
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx,
                                               int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            updateSuspendBar();
                        }
                    });
                }
            }
        }
    }

}
