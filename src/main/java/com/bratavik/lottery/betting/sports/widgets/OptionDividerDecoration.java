/*
 * Draws dividers for a RecyclerView whose items come from a GroupedAdapter, with list positions
 * shifted by the LoadMoreAdapter's header count. For a vertical list, onDraw calls drawHorizontal.
 * That method draws dividerDrawable at the top of each group child whose child index is not 0, and
 * lastDividerDrawable at the bottom of the final item, skipping group rows without a child index.
 * For a horizontal list, drawVertical draws dividerDrawable at the right edge of every child.
 * getItemOffsets reserves the space these drawings sit in, using the same position and group
 * checks.
 */
package com.bratavik.lottery.betting.sports.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratavik.android.ui.recycler.adapters.GroupedAdapter;
import com.bratavik.android.ui.recycler.adapters.LoadMoreAdapter;

public class OptionDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Scratch rectangle reused for each child's decorated bounds, so no rectangle is allocated per
     * child while drawing.
     */
    private final Rect bounds = new Rect();
    private final GroupedAdapter sectionProvider;
    private final LoadMoreAdapter helper;

    private Drawable dividerDrawable;
    private Drawable lastDividerDrawable;
    private int orientation;

    /**
     * setOrientation runs first, so an invalid orientation throws before any other field is
     * stored.
     */
    public OptionDividerDecoration(int orientation, LoadMoreAdapter helper, GroupedAdapter sectionProvider, Drawable dividerDrawable, Drawable lastDividerDrawable) {
        setOrientation(orientation);
        this.helper = helper;
        this.sectionProvider = sectionProvider;
        this.dividerDrawable = dividerDrawable;
        this.lastDividerDrawable = lastDividerDrawable;
    }

    /**
     * 绘制垂直方向的分割线。
     *
     * @param c         画布。
     * @param recyclerView  RecyclerView。
     */
    private void drawVertical(Canvas c, RecyclerView recyclerView) {
        // With no divider drawable, horizontal lists get no lines. getItemOffsets then also
        // reserves 0 width.
        if (dividerDrawable == null) {
            return;
        }
        c.save();
        final int top;
        final int bottom;

        top = recyclerView.getPaddingTop();
        bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();
        // Clips to the padded area so dividers never paint over the list's padding.
        c.clipRect(recyclerView.getPaddingLeft(), top,
                recyclerView.getWidth() - recyclerView.getPaddingRight(), bottom);

        final int childCount = recyclerView.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            final View child = recyclerView.getChildAt(childIndex);
            // Decorated bounds include the offsets from getItemOffsets, so the right-aligned
            // divider lands in the width reserved there.
            recyclerView.getLayoutManager().getDecoratedBoundsWithMargins(child, bounds);
            // Adds the child's horizontal translation so the divider follows an item while it is
            // animating.
            final int right = bounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - dividerDrawable.getIntrinsicWidth();
            dividerDrawable.setBounds(left, top, right, bottom);
            dividerDrawable.draw(c);
        }

        c.restore();
    }

    /**
     * 绘制水平方向的分割线。
     *
     * @param c         画布。
     * @param recyclerView  RecyclerView。
     */
    private void drawHorizontal(Canvas c, RecyclerView recyclerView) {
        // itemCount is the grouped adapter's count and bounds the positions accepted below.
        int itemCount = getItemCount();
        if(itemCount == 0) {
            return;
        }

        c.save();

        final int left;
        final int right;

        left = recyclerView.getPaddingLeft();
        right = recyclerView.getWidth() - recyclerView.getPaddingRight();
        c.clipRect(left, recyclerView.getPaddingTop(), right,
                recyclerView.getHeight() - recyclerView.getPaddingBottom());

        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            final View child = recyclerView.getChildAt(i);
            if(child == null) {
                continue;
            }

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int adapterPosition = getAdapterPosition(params);
            // Rejects views outside the grouped range. For example, with 1 header, a view at
            // adapter position 0 maps to -1 and is skipped.
            if (adapterPosition < 0 || adapterPosition > itemCount - 1) {
                continue;
            }

            final GroupedAdapter.GroupPosition groupPosition = sectionProvider.resolvePosition(adapterPosition);
            // A null child index marks a group row, which gets no divider.
            if(groupPosition == null || groupPosition.getChildIndex() == null) {
                // 忽略组
                continue;
            }

            final boolean isLastItem = adapterPosition == itemCount - 1;
            // Bounds include the offsets reserved by getItemOffsets, so the top divider fills the
            // top offset.
            recyclerView.getDecoratedBoundsWithMargins(child, bounds);

            // 当组的子元素索引不为0时绘制顶部分割线
            if (dividerDrawable != null && groupPosition.getChildIndex() != 0) {
                final int top = bounds.top;
                final int bottom = top + dividerDrawable.getIntrinsicHeight();
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }

            if (isLastItem && lastDividerDrawable != null) {
                // The last divider is bottom-aligned to the item and shifted by its vertical
                // translation, filling the bottom offset.
                final int bottom = bounds.bottom + Math.round(ViewCompat.getTranslationY(child));
                final int top = bottom - lastDividerDrawable.getIntrinsicHeight();
                lastDividerDrawable.setBounds(left, top, right, bottom);
                lastDividerDrawable.draw(c);
            }
        }

        c.restore();
    }

    /**
     * 设置列表方向。
     *
     * @param orientation 方向。
     */
    public void setOrientation(int orientation) {
        // Only RecyclerView.HORIZONTAL or VERTICAL are accepted.
        if (orientation != RecyclerView.HORIZONTAL && orientation != RecyclerView.VERTICAL) {
            throw new IllegalArgumentException(
                    "Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.orientation = orientation;
    }

    /**
     * 获取实际的列表项目位置索引。
     *
     * @param params 布局参数。
     * @return 实际的列表项目位置索引。
     */
    private int getAdapterPosition(RecyclerView.LayoutParams params) {
        // Removes the header count so positions line up with the GroupedAdapter. For example,
        // adapter position 3 with 1 header resolves as item 2.
        return params.getViewAdapterPosition() - helper.getHeaderCount();
    }

    /**
     * 获取项目总数。
     *
     * @return 项目个数。
     */
    private int getItemCount() {
        return sectionProvider.getItemCount();
    }

    /**
     * 绘制项目之间的分割线。
     *
     * @param c     画布对象。
     * @param recyclerView  表格视图对象。
     * @param state 状态
     */
    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, RecyclerView.State state) {
        if (recyclerView.getLayoutManager() == null) {
            return;
        }
        // A vertical list needs lines spanning its width, which drawHorizontal draws. Any other
        // orientation uses drawVertical.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, recyclerView);
        } else {
            drawVertical(c, recyclerView);
        }
    }

    /**
     * 设置项目的偏移量。
     *
     * @param outRect   偏移量。
     * @param view      项目视图。
     * @param parent    父级表格。
     * @param state     状态。
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemCount = getItemCount();
        if(itemCount == 0) {
            return;
        }

        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int adapterPosition = getAdapterPosition(params);
        // Uses the same range check as drawing, so header and out-of-range views get no offset.
        if (adapterPosition < 0 || adapterPosition > itemCount - 1) {
            // 位置无效时忽略。
            return;
        }

        if (orientation == LinearLayoutManager.VERTICAL) {
            final GroupedAdapter.GroupPosition groupPosition = sectionProvider.resolvePosition(adapterPosition);
            if(groupPosition == null || groupPosition.getChildIndex() == null) {
                // 忽略组
                return;
            }

            final boolean isLastItem = adapterPosition == itemCount - 1;

            // The last item with child index 0 reserves only the bottom divider height, which
            // matches drawing, since no top line is drawn at index 0.
            if(isLastItem && groupPosition.getChildIndex() == 0) {
                // 最后一项且子元素索引为0时只留出底部分割线。
                outRect.set(0, 0, 0, lastDividerDrawable != null ? lastDividerDrawable.getIntrinsicHeight() : 0);
            }
            else if(isLastItem) {
                // A last item with a nonzero child index reserves the divider height on top and
                // the last divider height at the bottom.
                final int top = dividerDrawable == null ? 0 : dividerDrawable.getIntrinsicHeight();
                final int bottom = lastDividerDrawable == null ? 0 : lastDividerDrawable.getIntrinsicHeight();
                outRect.set(0, top, 0, bottom);
            }
            else {
                // Every other item reserves the divider height as its top offset; the variable
                // named bottom is passed as the top value.
                final int bottom = dividerDrawable == null ? 0 : dividerDrawable.getIntrinsicHeight();
                outRect.set(0, bottom, 0, 0);
            }
        } else {
            // Horizontal lists reserve the divider width on the right of every item.
            final int right = dividerDrawable == null ? 0 : dividerDrawable.getIntrinsicWidth();
            outRect.set(0, 0, right, 0);
        }
    }
}
