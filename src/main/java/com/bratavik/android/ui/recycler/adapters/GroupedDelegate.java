package com.bratavik.android.ui.recycler.adapters;

import android.support.annotation.IntRange;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bratavik.android.ui.common.Expandable;

/**
 * View types returned here are encoded by GroupedAdapter and must stay within 0..Integer.MAX_VALUE
 * - 10.
 */
public interface GroupedDelegate<GVH extends RecyclerView.ViewHolder, GROUP extends Expandable, IVH extends RecyclerView.ViewHolder, ITEM> {

    GVH createGroupViewHolder(ViewGroup parent, int viewType);

    IVH createChildViewHolder(ViewGroup parent, int viewType);

    void bindGroupViewHolder(GVH holder, int groupPosition, GROUP group);

    void bindChildViewHolder(IVH holder, int groupPosition, int childPosition, ITEM item);

    /**
     * Gets the group type.
     *
     * @param groupPosition the group position
     * @return group type
     * @see #getChildType(int, int)
     */
    @IntRange(from=0, to=Integer.MAX_VALUE)
    int getGroupType(int groupPosition);

    /**
     * Gets the child type.
     *
     * @param groupPosition the group position
     * @param childPosition the child position
     * @return child type
     * @see #getGroupType(int)
     */
    @IntRange(from=0, to=Integer.MAX_VALUE)
    int getChildType(int groupPosition, int childPosition);
}
