/*
 * Expandable list adapter with the same creator/binder split as the flat holder adapter, applied
 * separately to group rows and child rows. ExpandableCreator builds a fresh holder for each role,
 * ExpandableBinder fills it, and a recycled view hands its holder back through the tag that the
 * ViewHolder constructor set. Subclasses provide getGroup, getChild and the group and child
 * counts. Ids are plain positions, which matches hasStableIds returning false.
 */
package com.bratavik.lottery.core.widgets.paging;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.bratavik.lottery.core.models.Group;

public abstract class ExpandableHolderAdapter<
        GROUP_VIEW_HOLDER extends ViewHolder<? extends View>,
        GROUP extends Group,
        CHILD_VIEW_HOLDER extends ViewHolder<? extends View>,
        ITEM>
        extends BaseExpandableListAdapter {

    private final ExpandableCreator<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER> creator;
    private final ExpandableBinder<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> binder;

    public ExpandableHolderAdapter(ExpandableCreator<GROUP_VIEW_HOLDER, CHILD_VIEW_HOLDER> creator, ExpandableBinder<GROUP_VIEW_HOLDER, GROUP, CHILD_VIEW_HOLDER, ITEM> binder) {
        this.creator = creator;
        this.binder = binder;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row is selectable.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from positions and change when the data changes, so they are reported as
        // unstable.
        return false;
    }

    @Override
    public abstract ITEM getChild(int groupPosition, int childPosition);

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final CHILD_VIEW_HOLDER holder;
        if (convertView == null) {
            holder = this.creator.createChild(parent);
        } else {
            // The unchecked cast assumes the recycled view was made by createChild.
            holder = (CHILD_VIEW_HOLDER) ViewHolder.getHolder(convertView);
        }
        // Called for new and recycled child rows alike, so the binder must reset everything it
        // sets.
        binder.bindChild(holder, getChild(groupPosition, childPosition), groupPosition, childPosition, isLastChild);

        return holder.view;
    }

    @Override
    public abstract GROUP getGroup(int groupPosition);

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GROUP_VIEW_HOLDER holder;
        if (convertView == null) {
            holder = this.creator.createGroup(parent);
        } else {
            // The unchecked cast assumes the recycled view was made by createGroup.
            holder = (GROUP_VIEW_HOLDER) ViewHolder.getHolder(convertView);
        }
        // Rebinds on every call, so a recycled group row shows the current group and its
        // isExpanded state.
        binder.bindGroup(holder, getGroup(groupPosition), groupPosition, isExpanded);
        return holder.view;
    }

    public static class SimpleExpandableHolder<VIEW_TYPE extends View> extends ViewHolder<VIEW_TYPE> {

        public SimpleExpandableHolder(VIEW_TYPE view) {
            super(view);
        }
    }

    /**
     * GROUP has no bound here, while the adapter requires a Group.
     */
    public interface ExpandableBinder<
            GROUP_VIEW_HOLDER extends ViewHolder<? extends View>,
            GROUP,
            CHILD_VIEW_HOLDER extends ViewHolder<? extends View>,
            ITEM> {
        void bindGroup(GROUP_VIEW_HOLDER holder, GROUP group, int groupPosition, boolean isExpanded);

        void bindChild(CHILD_VIEW_HOLDER holder, ITEM item, int groupPosition, int childPosition, boolean isLastChild);
    }

    public interface ExpandableCreator<GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, CHILD_VIEW_HOLDER extends ViewHolder<? extends View>> {
        GROUP_VIEW_HOLDER createGroup(ViewGroup parent);

        CHILD_VIEW_HOLDER createChild(ViewGroup parent);
    }
}
