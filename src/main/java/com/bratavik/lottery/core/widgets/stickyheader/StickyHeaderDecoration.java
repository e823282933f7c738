/*
 * On each onDrawOver pass, shows, hides, binds and shifts a copy of the current group's header
 * inside an external container. HeaderCallback tells which positions are headers, where each group
 * starts and how long it is. One view holder from the adapter is reused for all groups and rebound
 * only when the group at the top changes. When the next group's first item reaches the copy, the
 * copy is translated upward so it looks pushed away.
 */
package com.bratavik.lottery.core.widgets.stickyheader;

import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 粘性Header的Decoration
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    public interface HeaderCallback {

        /**
         * 根据位置判断当前位置的Item是不是Header
         *
         * @param position Item position
         * @return true, 如果是Header
         */
        boolean isHeader(int position);

        /**
         * 根据当前位置获取所在组的Header位置
         *
         * @param position Item position
         * @return Header Position
         */
        int getHeaderPosition(int position);

        /**
         * 判断某个位置是否有header
         *
         * @param position Item position
         * @return true, 如果此位置有Header
         */
        boolean hasHeader(int position);

        /**
         * 获取某个Item当前所在组的组大小， 从Header的位置进行统计。
         *
         * @param position Item position
         * @return Group size
         */
        int getGroupSize(int position);
    }

    private final HeaderCallback callback;
    private final LinearLayoutManager layoutManager;
    private final ViewGroup container;
    private final boolean alwaysVisible;
    /**
     * Group position last bound into headerHolder. -1 means nothing is bound yet, so the first
     * group shown always triggers a bind.
     */
    private int lastHeaderPosition = -1;
    private RecyclerView.ViewHolder headerHolder;

    public StickyHeaderDecoration(HeaderCallback callback, RecyclerView parent, LinearLayoutManager layoutManager,
                                  ViewGroup container, boolean alwaysVisible) {
        this.callback = callback;
        this.layoutManager = layoutManager;
        this.container = container;
        this.alwaysVisible = alwaysVisible;
        // Registers itself, so constructing the decoration is enough to attach it.
        parent.addItemDecoration(this);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Relies on the LinearLayoutManager passed in being the one that lays out parent.
        int position = this.layoutManager.findFirstVisibleItemPosition();
        if (position == -1) {
            // 没有可视的item
            return;
        }

        boolean isHeader = callback.isHeader(position);
        boolean hasHeader = callback.hasHeader(position);

        // 如果没有Header也不是Header，隐藏掉容器
        if (!isHeader && !hasHeader) {
            container.setVisibility(View.GONE);
            return;
        }

        int groupPosition;
        int groupSize;
        if (isHeader) {
            groupPosition = position;
            groupSize = callback.getGroupSize(groupPosition);
        } else {
            groupPosition = callback.getHeaderPosition(position);
            groupSize = callback.getGroupSize(groupPosition);
        }

        // First position after this group: a header at 10 with group size 5 gives 15.
        int nextGroupPosition = groupPosition + groupSize;

        View groupTopView = this.layoutManager.findViewByPosition(groupPosition);

        // While the group's first view still starts below the list top, that view shows the header
        // itself, so the copy stays hidden.
        if (groupTopView != null && groupTopView.getTop() > 0) {
            // 如果某个组的第一项并没有填满可视区域的顶部，即没有接近顶部，那么可以稍后再填Header
            // 隐藏掉Header容器
            container.setVisibility(View.GONE);

            return;
        }

        if ((groupSize == 0 && !alwaysVisible)) {
            container.setVisibility(View.GONE);
            return;
        }

        container.setVisibility(View.VISIBLE);

        // 如果总是可见不需要隐藏
        if (alwaysVisible) {
            // In this mode the container is only made visible; no view holder is created, bound or
            // translated here.
            return;
        }

        // 把组下一个位置的Item获取到，这个Item可能是组的第一个位置，或者不是的位置.
        // 如果是组第一个水平，可以用来进行推出判断
        View nextGroupTopView = this.layoutManager.findViewByPosition(nextGroupPosition);

        int groupViewType = parent.getAdapter().getItemViewType(groupPosition);

        // Created once, with the view type of the first group seen, and later groups reuse this
        // holder.
        if (this.headerHolder == null) {
            this.headerHolder = parent.getAdapter().createViewHolder(parent, groupViewType);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(this.headerHolder.itemView, layoutParams);
        }

        // Rebinding only on a group change keeps bindViewHolder from running on every frame.
        if (lastHeaderPosition != groupPosition) {
            parent.getAdapter().bindViewHolder(this.headerHolder, groupPosition);
            lastHeaderPosition = groupPosition;
        }

        // 平移
        if (nextGroupTopView != null) {
            int nextGroupTop = nextGroupTopView.getTop();

            int headerHeight = this.headerHolder.itemView.getHeight();

            // Once the next group's top is within the header's height, the copy moves up by the
            // overlap. A 40 px header with the next top at 25 gives a translation of -15.
            if (headerHeight >= nextGroupTop) {
                this.headerHolder.itemView.setTranslationY(nextGroupTop - headerHeight);
            } else {
                this.headerHolder.itemView.setTranslationY(0);
            }
        } else {
            // No next group is on screen, so the copy sits at its normal place.
            this.headerHolder.itemView.setTranslationY(0);
        }
    }


}
