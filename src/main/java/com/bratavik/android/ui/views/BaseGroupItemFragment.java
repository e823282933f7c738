/*
 * Adds a floating group header to an expandable list of Group items: bindSuspendBar fills it with
 * the title and indicator state of the group at a position, and a click toggles that group through
 * the adapter, then refreshes the bar after 200 ms.
 */
package com.bratavik.android.ui.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.ui.R2;
import com.bratavik.android.ui.common.PagedResult;
import com.bratavik.android.ui.models.Group;
import com.bratavik.android.ui.recycler.adapters.ExpandableGroupAdapter;

public abstract class BaseGroupItemFragment<IVH extends RecyclerView.ViewHolder, ITEM, E extends PagedResult<ITEM>, ADAPTER extends ExpandableGroupAdapter<Group, IVH, ITEM>>
        extends ExpandableRecyclerFragment<RecyclerView.ViewHolder, Group, IVH, ITEM, E, ADAPTER> {

    @Override
    protected void bindSuspendBar(View view, int groupPosition) {
        TextView title = (TextView) view.findViewById(R2.DialogButtonIds.bratavik_ui_recycler_group_title);
        ImageView indicator = (ImageView) view.findViewById(R2.DialogButtonIds.bratavik_ui_recycler_group_indicator);
        Group group = adapter.getGroup(groupPosition);
        title.setText(group.getTitle());
        ExpandableGroupAdapter.setIndicatorRotation(indicator, group.isExpanded());
        // The click toggles the group the bar showed when it was bound.
        view.setOnClickListener(v -> toggleGroup(groupPosition, view, indicator));
    }

    @Override
    protected void onAdapterReady(ADAPTER adapter) {
        // Group rows use the layout from getGroupLayoutRes, which subclasses supply.
        adapter.setGroupLayout(getGroupLayoutRes());
    }

    protected void toggleGroup(int groupPosition, View parent, View indicator){
        adapter.onGroupClicked(groupPosition, indicator);
        // refresh the suspended group bar once the toggle has been applied
        parent.postDelayed(()->updateSuspendBar(), 200);
    }


}
