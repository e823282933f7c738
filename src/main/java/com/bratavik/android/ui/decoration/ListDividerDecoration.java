/*
 * Reserves space around each wrapped row in getItemOffsets and paints dividers into that space in
 * onDraw. Both paths map a child through indexOf to its inner-adapter index and pick the trailing
 * divider through getDividerAfter, which subclasses may override. Because both paths share that
 * choice, the drawn bounds match the reserved space.
 */
package com.bratavik.android.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratavik.android.ui.recycler.adapters.LoadMoreAdapter;

/**
 * Dividers for the rows of a list wrapped in a {@link LoadMoreAdapter}: one above the first row,
 * one between rows and one below the last row; header and footer rows get none. A null drawable
 * leaves that place without a divider. The lines run across a vertical list, or down a horizontal one.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    /**
     * Maps RecyclerView positions to inner positions and marks header and footer rows.
     */
    private final LoadMoreAdapter wrapperAdapter;
    /**
     * Only its item count is read, to find the last row.
     */
    private final RecyclerView.Adapter adapter;
    private final Drawable itemDivider;
    private final Drawable firstDivider;
    private final Drawable lastDivider;

    public ListDividerDecoration(int orientation, LoadMoreAdapter wrapperAdapter, RecyclerView.Adapter adapter,
                                 Drawable itemDivider, Drawable firstDivider, Drawable lastDivider) {
        this.orientation = orientation;
        this.wrapperAdapter = wrapperAdapter;
        this.adapter = adapter;
        this.itemDivider = itemDivider;
        this.firstDivider = firstDivider;
        this.lastDivider = lastDivider;
    }

    /** The divider drawn after the row at the adapter's own position. */
    protected Drawable getDividerAfter(int position) {
        // With 3 items, rows 0 and 1 get itemDivider and row 2 gets lastDivider.
        return position == adapter.getItemCount() - 1 ? lastDivider : itemDivider;
    }

    private int indexOf(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // Removed views report NO_POSITION, and unwrapped header or footer positions are treated
        // the same way.
        if (position == RecyclerView.NO_POSITION || !wrapperAdapter.isWrappedPosition(position)) {
            return RecyclerView.NO_POSITION;
        }
        // With two header rows, adapter position 5 becomes inner index 3.
        return position - wrapperAdapter.getHeaderCount();
    }

    private static int size(Drawable drawable, boolean vertical) {
        if (drawable == null) {
            return 0;
        }
        // A drawable with no intrinsic size reports -1; clamping it to 0 keeps it from reserving
        // negative space.
        return Math.max(vertical ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth(), 0);
    }

    private boolean isVertical() {
        return orientation == RecyclerView.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int index = indexOf(view, parent);
        if (index == RecyclerView.NO_POSITION) {
            outRect.setEmpty();
            return;
        }
        boolean vertical = isVertical();
        // Only the first row reserves room before itself; every other row carries just its
        // trailing divider.
        int before = index == 0 ? size(firstDivider, vertical) : 0;
        int after = size(getDividerAfter(index), vertical);
        if (vertical) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean vertical = isVertical();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int index = indexOf(child, parent);
            if (index == RecyclerView.NO_POSITION) {
                continue;
            }
            if (index == 0) {
                draw(c, firstDivider, child, vertical, true);
            }
            draw(c, getDividerAfter(index), child, vertical, false);
        }
    }

    private static void draw(Canvas c, Drawable divider, View child, boolean vertical, boolean before) {
        int size = size(divider, vertical);
        // This also covers a null divider, because size returns 0 for it.
        if (size == 0) {
            return;
        }
        if (vertical) {
            int top = before ? child.getTop() - size : child.getBottom();
            divider.setBounds(child.getLeft(), top, child.getRight(), top + size);
        } else {
            int left = before ? child.getLeft() - size : child.getRight();
            divider.setBounds(left, child.getTop(), left + size, child.getBottom());
        }
        divider.draw(c);
    }
}
