/*
 * Sorts paged items into titled groups for an expandable list and draws group rows and the pinned
 * header. containsItem takes each item's title, finds its group with findGroupByTitle, and creates
 * a new Group when the title is new. bindGroup and onHeaderUpdated then give group rows and the
 * header the same title and up or down arrow. Both layouts need a TextView with id
 * core_expandable_list_group_title.
 */
package com.bratavik.lottery.core.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bratavik.lottery.core.R;
import com.bratavik.lottery.core.models.ExpandableData;
import com.bratavik.lottery.core.models.Group;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.widgets.paging.ExpandableHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.TextViewHolder;

import java.util.List;

/**
 * 分组可扩展列表
 *
 * @param <ITEM>   列表项数据结构
 * @param <E>      分页数据类型
 */
public abstract class ExpandableGroupFragment<GROUP_VIEW_HOLDER extends ExpandableGroupFragment.GroupViewHolder<? extends View>, CHILD_VIEW_HOLDER extends ExpandableHolderAdapter.SimpleExpandableHolder<? extends View>, ITEM, E extends PagedResults<ITEM>> extends GroupedListFragment<GROUP_VIEW_HOLDER, Group, CHILD_VIEW_HOLDER, ITEM, E> {

    @Override
    public View getHeaderView() {
        // Inflating without a parent drops the layout attributes on the XML root, so the
        // AbsListView params below set the header to full width and content height.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.core_expandable_list_pinner_group, null);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    /**
     * Adds the item to the group whose title equals getTitle(item), appending a new group to data
     * when none matches. It returns true only when a group was created: for titles A, A, B the
     * calls return true, false, true, leaving two groups that hold two items and one item.
     */
    @Override
    public boolean containsItem(List<ExpandableData<Group, ITEM>> data, ITEM item) {
        boolean added = false;
        String title = getTitle(item);
        ExpandableData<Group, ITEM> expandableData = findGroupByTitle(data, title);
        if (expandableData == null) {
            expandableData = new ExpandableData<>(new Group(title));
            data.add(expandableData);
            added = true;
        }
        expandableData.addItem(item);
        return added;
    }

    @Override
    public GROUP_VIEW_HOLDER createGroup(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.core_expandable_list_group, parent, false);
        TextView textView = (TextView) view.findViewById(R.id.core_expandable_list_group_title);
        // The factory returns a plain GroupViewHolder, so this unchecked cast only fits when
        // GROUP_VIEW_HOLDER is GroupViewHolder itself; subclasses with a narrower holder type must
        // override createGroup.
        return (GROUP_VIEW_HOLDER) GroupViewHolder.create(view, textView);
    }

    /**
     * Linear scan that returns the first group with an equal title, or null when none matches.
     */
    protected ExpandableData<Group, ITEM> findGroupByTitle(List<ExpandableData<Group, ITEM>> data, String title) {
        for (ExpandableData<Group, ITEM> group : data) {
            if (group.getGroup().getTitle().equals(title)) {
                return group;
            }
        }
        return null;
    }

    @Override
    public void bindGroup(GROUP_VIEW_HOLDER holder, Group group, int groupPosition, boolean isExpanded) {
        holder.getTextView().setText(group.getTitle());
        if (isExpanded) {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.core_rotate_arrow_up, 0);
        } else {
            holder.getTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.core_rotate_arrow, 0);
        }
    }

    @Override
    public void onHeaderUpdated(View header, int groupPosition) {
        Group group = getGroupAt(groupPosition);
        // A position with no group leaves the header as it was.
        if (null == group) {
            return;
        }
        TextView titleView = (TextView) header.findViewById(R.id.core_expandable_list_group_title);
        titleView.setText(group.getTitle());
        if (group.isExpand()) {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.core_rotate_arrow_up, 0);
        } else {
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.core_rotate_arrow, 0);
        }
    }


    public static class GroupViewHolder<VIEW_TYPE extends View> extends TextViewHolder<VIEW_TYPE> {
        public GroupViewHolder(VIEW_TYPE view, TextView textView) {
            super(view, textView);
        }

        public static <VIEW_TYPE extends View> GroupViewHolder create(VIEW_TYPE view, TextView textView) {
            return new GroupViewHolder<>(view, textView);
        }
    }
}
