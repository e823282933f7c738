/*
 * Adapts a data source to BaseExpandableListAdapter so that every group shows one child whose view
 * is built entirely by the data source from a single data object D. The group list and child type
 * count are read once in the constructor. Group rows get a holder from the data source and are
 * filled by the GroupBinder. Child rows are created or rebound with the current D. Nothing is
 * listed until setData supplies a non-null D, and setData and clearData each trigger
 * notifyDataSetChanged.
 */
package com.bratavik.lottery.core.widgets.paging;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.bratavik.lottery.core.models.Group;

import java.util.List;

public class ExpandableAdapter<GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP extends Group, D> extends BaseExpandableListAdapter {

    private final List<GROUP> groups;
    private final GroupBinder<GROUP_VIEW_HOLDER, GROUP> groupBinder;
    /**
     * May be null, in which case getChildTypeCount falls back to the number of groups.
     */
    private final Integer childTypeCount;
    private final ExpandableDataSource<GROUP_VIEW_HOLDER, GROUP, D> viewFactory;
    private D data;

    public ExpandableAdapter(ExpandableDataSource<GROUP_VIEW_HOLDER, GROUP, D> viewFactory, GroupBinder<GROUP_VIEW_HOLDER, GROUP> groupBinder) {
        this.viewFactory = viewFactory;
        this.groupBinder = groupBinder;
        // Read only here, and the data source is not asked again, so group count and contents
        // follow whatever this reference holds.
        this.groups = viewFactory.getGroups();
        this.childTypeCount = viewFactory.getChildTypeCount();
    }

    public static <GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP extends Group, D> ExpandableAdapter create(ExpandableDataSource<GROUP_VIEW_HOLDER, GROUP, D> viewFactory, GroupBinder<GROUP_VIEW_HOLDER, GROUP> groupBinder) {
        return new ExpandableAdapter(viewFactory, groupBinder);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        // A null count from the data source gives one type per group, which matches getChildType
        // returning the group position; for example 3 groups and a null count give 3 types.
        return childTypeCount != null ? childTypeCount : (groups == null ? 0 : groups.size());
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Each group's child gets its own view type, so the list only offers a recycled child view
        // back to the same group position.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // With nothing to recycle the data source builds a fresh view; otherwise bindChild may
        // return a replacement, and a null return keeps the recycled view as it is.
        if (convertView == null) {
            return this.viewFactory.createChildView(data, groupPosition, childPosition, isLastChild);
        }
        final View view = this.viewFactory.bindChild(data, groupPosition, childPosition, isLastChild);
        return view != null ? view : convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Exactly one child per group; all of its content comes from the data source.
        return 1;
    }

    @Override
    public GROUP getGroup(int groupPosition) {
        if (groupPosition >= 0 && groups != null) {
            return groups.get(groupPosition);
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        // A null data object hides every group even when the group list is filled, so the list
        // stays empty until setData is called.
        if (data == null || groups == null) {
            return 0;
        }
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GROUP_VIEW_HOLDER holder;

        if (convertView == null) {
            holder = this.viewFactory.createGroupHolder(parent);
        } else {
            // A reused row gets its existing holder back from the recycled view instead of asking
            // the data source for a new one.
            holder = (GROUP_VIEW_HOLDER) ViewHolder.getHolder(convertView);
        }

        groupBinder.bindGroup(holder, getGroup(groupPosition), groupPosition, isExpanded);

        return holder.view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public void setData(D data) {
        this.data = data;
        refresh();
    }

    public void clearData() {
        // Already empty, so no redundant notifyDataSetChanged is sent.
        if (data == null) {
            return;
        }
        data = null;
        refresh();
    }

    public interface ExpandableDataSource<GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP extends Group, D> {
        GROUP_VIEW_HOLDER createGroupHolder(ViewGroup parent);

        View createChildView(D data, int groupPosition, int childPosition, boolean isLastChild);

        View bindChild(D data, int groupPosition, int childPosition, boolean isLastChild);

        List<GROUP> getGroups();

        Integer getChildTypeCount();
    }

    public interface GroupBinder<GROUP_VIEW_HOLDER extends ViewHolder<? extends View>, GROUP> {
        void bindGroup(GROUP_VIEW_HOLDER holder, GROUP group, int groupPosition, boolean isExpanded);
    }

    public static class SimpleViewHolder<VIEW_TYPE extends View> extends ViewHolder<VIEW_TYPE> {

        public SimpleViewHolder(VIEW_TYPE view) {
            super(view);
        }
    }
}
