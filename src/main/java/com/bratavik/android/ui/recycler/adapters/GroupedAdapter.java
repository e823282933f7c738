package com.bratavik.android.ui.recycler.adapters;

import android.databinding.ObservableList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.common.Expandable;
import com.bratavik.android.ui.models.GroupData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * This adapter provides grouped list features based on RecyclerView.
 * The grouped list content format like:
 * <p>
 * <code>
 * root
 * -- group1
 * <p>
 * -- child1 -- child2
 * <p>
 * -- group2
 * <p>
 * -- child1 -- child2
 * </code>
 *
 * @param <GROUP>       group data type
 * @param <GVH>         the type of the RecyclerView.ViewHolder displaying the group data
 * @param <ITEM>        child data model type
 * @param <IVH>         the type of the RecyclerView.ViewHolder displaying the child data
 */
public abstract class GroupedAdapter<GVH extends RecyclerView.ViewHolder, GROUP extends Expandable, IVH extends RecyclerView.ViewHolder, ITEM>
    extends ListBackedAdapter<RecyclerView.ViewHolder, ITEM> implements GroupedDelegate<GVH, GROUP, IVH, ITEM> {
    /**
     * View types are encoded so one int can carry both row kind and type. Group type t becomes
     * Integer.MIN_VALUE + 10 + t, which is negative. Child type t becomes Integer.MAX_VALUE - 10 -
     * t, which is non-negative. For example, group 0 becomes MIN_VALUE + 10 and child 0 becomes
     * MAX_VALUE - 10. The offset keeps both clear of the MIN_VALUE and MAX_VALUE header/footer
     * types used by LoadMoreAdapter.
     */
    private static final int TYPE_OFFSET = 10;
    /**
     * Groups in display order; flat positions are derived from this list on every lookup.
     */
    protected final List<GroupData<GROUP, ITEM>> groups = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position must be below getItemCount(); resolvePosition returns null past the last row, and that
        // result is dereferenced here unchecked.
        GroupPosition groupPosition = resolvePosition(position);
        if (groupPosition.getChildIndex() == null) {
            // The casts rely on getItemViewType() and onCreateViewHolder() sending group rows to group holders and child rows to
            // child holders.
            bindGroupViewHolder((GVH) holder, groupPosition.getGroupIndex(), getGroup(groupPosition.getGroupIndex()));
        } else {
            bindChildViewHolder((IVH) holder, groupPosition.getGroupIndex(), groupPosition.getChildIndex().intValue(),
                getChild(groupPosition.getGroupIndex(), groupPosition.getChildIndex().intValue()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This reverses the encoding in getItemViewType(). A negative type is a group: MIN_VALUE + 10 + 3 gives
        // 3. Otherwise MAX_VALUE - 10 - 2 gives child type 2. Both kinds of type must stay within
        // 0..Integer.MAX_VALUE - 10, or the sign test picks the wrong branch.
        if (viewType < 0) {
            return createGroupViewHolder(parent, viewType - Integer.MIN_VALUE - TYPE_OFFSET);
        }
        return createChildViewHolder(parent, Integer.MAX_VALUE - TYPE_OFFSET - viewType);
    }

    @Override
    public int getItemCount() {
        // Each group counts as one row, and its children count only while it is expanded. For
        // example, A expanded with 3 children plus B collapsed gives 1 + 3 + 1 = 5.
        int size = 0;
        for (GroupData<GROUP, ITEM> group : groups) {
            size++;
            if (group.getGroup().isExpanded()) {
                size += group.getChildCount();
            }
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        GroupPosition groupPosition = resolvePosition(position);
        return groupPosition.getChildIndex() == null ? getGroupType(groupPosition.getGroupIndex()) + Integer.MIN_VALUE + TYPE_OFFSET :  Integer.MAX_VALUE - TYPE_OFFSET - getChildType(groupPosition.getGroupIndex(),groupPosition.getChildIndex());
    }

    /**
     * List changes rebuild the groups instead of forwarding list positions, because positions in
     * the item list do not match flat adapter positions.
     */
    @Override
    protected ObservableList.OnListChangedCallback<ObservableList<ITEM>> createObserver() {
        return new GroupDataObserver();
    }

    protected void clearGroups() {
        groups.clear();
    }

    /**
     * Adds children to group
     */
    protected abstract void addItems(List<ITEM> items);

    /**
     * Gets groups count.
     *
     * @return 0 if groups is empty.
     */
    public int getGroupCount() {
        return ListUtil.isEmpty(groups) ? 0 : groups.size();
    }

    /**
     * Gets group for given group position.
     *
     * @param groupPosition the group position
     * @return the group data.
     */
    protected GroupData<GROUP, ITEM> getGroupData(int groupPosition) {
        // An out-of-range index returns null rather than throwing; callers test for null.
        if (groupPosition < 0 || groupPosition >= groups.size()) {
            return null;
        }
        return groups.get(groupPosition);
    }

    /**
     * Gets flat position of specified group position.
     *
     * @param groupPosition the group index
     * @return the real position in the flat group list.
     */
    protected Integer getGroupFlatPosition(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= groups.size()) {
            return null;
        }

        // This sums the rows of every group before the target. For example, if group 0 is expanded
        // with 2 children, group 1 is at flat position 3.
        int flatPos = 0;
        for (int i = 0;i < groups.size();i++) {
            if (i == groupPosition) return flatPos;

            ++flatPos;
            if (groups.get(i).isExpanded()) {
                flatPos += groups.get(i).getChildCount();
            }
        }

        return null;
    }


    /**
     * Resolves the adapter position to the group position & child position.
     *
     * @param position adapter position
     * @return the GroupPosition instance represent the group position & child position.
     */
    public GroupPosition resolvePosition(int position) {
        // Example: A expanded with 2 children, then B collapsed. Position 0 gives (0, null), 1
        // gives (0, 0), 2 gives (0, 1), 3 gives (1, null), and 4 gives null.
        int flatPos = 0, groupPos = 0;
        int childIndex = 0;
        boolean isGroup = false, matched = false;
        for (GroupData group : groups) {
            if (flatPos == position) {
                isGroup = true;
                matched = true;
                break;
            }

            ++flatPos;
            if (group.isExpanded()) {
                // The offset is taken before flatPos moves past the children, so it is the index
                // within this group.
                int offset = position - flatPos;
                flatPos += group.getChildCount();
                if (position < flatPos) {
                    childIndex = offset;
                    isGroup = false;
                    matched = true;
                    break;
                }
            }
            // groupPos advances only after the whole group has been passed without a match.
            ++groupPos;
        }

        // A null child index marks a group header row.
        return matched ? new GroupPosition(groupPos, isGroup ? null : childIndex) : null;
    }

    /**
     * Toggles the expanded state of the group.
     *
     * @param groupPosition the group position.
     */
    public void toggleGroup(int groupPosition) {
        GroupData<GROUP, ITEM> data = getGroupData(groupPosition);
        if (data == null) {
            return;
        }
        if (data.isExpanded()) {
            collapseGroup(groupPosition);
        } else {
            expandGroup(groupPosition);
        }
    }

    /**
     * Collapse group with given group position.
     *
     * @param groupPosition the group position.
     */
    public void collapseGroup(int groupPosition) {
        setGroupExpanded(groupPosition, false);
    }

    /**
     * Expand group with given group position.
     *
     * @param groupPosition the group position.
     */
    public void expandGroup(int groupPosition) {
        setGroupExpanded(groupPosition, true);
    }

    /**
     * Gets group with given group position.
     *
     * @param groupPosition the group position
     * @return 'null' if groupPosition is out of end.
     */
    public GROUP getGroup(int groupPosition) {
        GroupData<GROUP, ITEM> data = getGroupData(groupPosition);
        return data == null ? null : data.getGroup();
    }

    /**
     * Gets the group type.
     *
     * Default : 0;
     *
     * @param groupPosition the group position
     * @return group type
     * @see #getChildType(int, int)
     */
    @Override
    public int getGroupType(int groupPosition) {
        return 0;
    }

    /**
     * Gets the child type.
     *
     * Default : 0;
     *
     * @param groupPosition the group position
     * @param childPosition the child position
     * @return child type
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Gets the group with given group id.
     * @return null if group not exists.
     */
    protected GroupData<GROUP, ITEM> findGroupById(@NonNull String groupId) {
        for (GroupData<GROUP, ITEM> group : groups) {
            // groupId must not be null, because equals is called on it. The search is linear in
            // the number of groups.
            if (groupId.equals(group.getId())) {
                return group;
            }
        }
        return null;
    }


    /**
     * Gets the child with given group position and child index.
     * @return null if out of index.
     */
    protected ITEM getChild(int groupPosition, int childIndex) {
        GroupData<GROUP, ITEM> data = getGroupData(groupPosition);
        return data == null ? null : data.getChild(childIndex);
    }

    /**
     * Adds the group to end of list.
     */
    protected void addGroup(GroupData<GROUP, ITEM> group) {
        // No duplicate-id check is done here; addItems looks the id up first.
        groups.add(group);
    }

    /**
     * Sets group expanded state.
     *
     * @param groupPosition the group position
     * @param expand        true for expand.
     */
    protected void setGroupExpanded(int groupPosition, boolean expand) {
        GroupData<GROUP, ITEM> data = getGroupData(groupPosition);
        // Returns early if the index is out of range or the state is unchanged, so repeated calls
        // make no adapter call.
        if (data == null || expand == data.isExpanded())
            return;
        // The state is flipped before the insert/remove notification so that getItemCount() already reflects the new row count.
        // The changed range starts one row after the group header. For example, a header at 3 with
        // 4 children affects rows 4..7.
        data.getGroup().setExpanded(expand);
        if (expand) {
            notifyItemRangeInserted(getGroupFlatPosition(groupPosition) + 1, data.getChildCount());
        } else {
            notifyItemRangeRemoved(getGroupFlatPosition(groupPosition) + 1,
                data.getChildCount());
        }
    }

    private void refreshObservableItems(ObservableList<ITEM> items, RecyclerView.Adapter adapter) {
        // The count is taken before clearing because the rebuild changes it; 0 selects the notifyItemRangeInserted(0,
        // getItemCount()) path.
        int oldItemCount = getItemCount();
        clearGroups();
        // For an empty or null list the groups are cleared and the adapter is told the data changed.
        if (!ListUtil.isEmpty(items)) {
            addItems(items);
            if (oldItemCount == 0) {
                adapter.notifyItemRangeInserted(0, getItemCount());
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void refreshItems(List<ITEM> items, RecyclerView.Adapter adapter) {
        // Unlike refreshObservableItems, there is no check of the previous count here.
        clearGroups();
        if (!ListUtil.isEmpty(items)) {
            addItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    private class GroupDataObserver extends ObservableList.OnListChangedCallback<ObservableList<ITEM>> {

        /**
         * A weak reference, so a list still holding this observer does not keep the adapter
         * reachable.
         */
        final WeakReference<RecyclerView.Adapter> adapterRef;

        GroupDataObserver() {
            adapterRef = new WeakReference<RecyclerView.Adapter>(GroupedAdapter.this);
        }

        @Override
        public void onChanged(ObservableList<ITEM> items) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            refreshObservableItems(items, adapter);
        }

        @Override
        public void onItemRangeInserted(ObservableList<ITEM> items, int positionStart, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            refreshItems(items, adapter);
        }

        @Override
        public void onItemRangeRemoved(ObservableList<ITEM> items, int positionStart, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            if (items.size() > 0) {
                refreshObservableItems(items, adapter);
            } else {
                // When the list becomes empty, the groups are cleared and every previously shown flat
                // row is passed to notifyItemRangeRemoved().
                int oldItemCount = getItemCount();
                groups.clear();
                adapter.notifyItemRangeRemoved(0, oldItemCount);
            }
        }

        @Override
        public void onItemRangeChanged(ObservableList<ITEM> items, int positionStart, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            refreshObservableItems(items, adapter);
        }

        @Override
        public void onItemRangeMoved(ObservableList<ITEM> items, int fromPosition, int toPosition, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (null == adapter) {
                return;
            }
            if (items.size() > 0) {
                refreshObservableItems(items, adapter);
            } else {
                groups.clear();
                adapter.notifyItemRangeRemoved(fromPosition, itemCount);
            }

        }
    }

    /**
     * Group position, if only groupIndex is specified, it represent a group in list,
     * otherwise represent a child in group with groupIndex.
     */
    public class GroupPosition {
        private final int groupIndex;
        /**
         * Null when the position is the group header itself.
         */
        private final Integer childIndex;

        GroupPosition(int groupIndex, Integer childIndex) {
            this.groupIndex = groupIndex;
            this.childIndex = childIndex;
        }

        public Integer getChildIndex() {
            return childIndex;
        }

        public int getGroupIndex() {
            return groupIndex;
        }
    }
}
