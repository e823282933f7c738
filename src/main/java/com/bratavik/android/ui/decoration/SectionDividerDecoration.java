package com.bratavik.android.ui.decoration;

import android.graphics.drawable.Drawable;

import com.bratavik.android.ui.recycler.adapters.GroupedAdapter;
import com.bratavik.android.ui.recycler.adapters.LoadMoreAdapter;

/**
 * Dividers for a grouped list: the item divider between rows of one group, the last divider
 * below the last row of each group.
 */
public class SectionDividerDecoration extends ListDividerDecoration {

    private final GroupedAdapter adapter;
    private final Drawable itemDivider;
    private final Drawable lastDivider;

    public SectionDividerDecoration(int orientation, LoadMoreAdapter wrapperAdapter, GroupedAdapter adapter,
                                    Drawable itemDivider, Drawable lastDivider) {
        super(orientation, wrapperAdapter, adapter, itemDivider, null, lastDivider);
        this.adapter = adapter;
        this.itemDivider = itemDivider;
        this.lastDivider = lastDivider;
    }

    @Override
    protected Drawable getDividerAfter(int position) {
        GroupedAdapter.GroupPosition next = adapter.resolvePosition(position + 1);
        // The next row starts another group, or there is none.
        return next == null || next.getChildIndex() == null ? lastDivider : itemDivider;
    }
}
