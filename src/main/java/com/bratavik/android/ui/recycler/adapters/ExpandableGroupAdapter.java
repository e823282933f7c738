/*
 * Groups a flat list of items into expandable groups and draws each group header with a title and
 * a rotating indicator. addItems walks the items in order and uses getGroupId to pick each item's
 * group; a group is created the first time its id is seen, so groups keep first-seen order. Group
 * rows inflate groupLayoutRes, so setGroupLayout has to be called before the first group row is
 * created. A header click rotates and animates the indicator first and then toggles the group, and
 * the base adapter inserts or removes that group's child rows.
 */
package com.bratavik.android.ui.recycler.adapters;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.R;
import com.bratavik.android.ui.models.Group;
import com.bratavik.android.ui.models.GroupData;

import java.util.List;

/**
 * This adapter subclasses {@link GroupedAdapter} and provides expandable group headers.
 *
 * @param <GROUP> the group model type
 * @param <IVH> the type of the RecyclerView.ViewHolder displaying the child item
 */
public abstract class ExpandableGroupAdapter<GROUP extends Group, IVH extends RecyclerView.ViewHolder, ITEM>
    extends GroupedAdapter<RecyclerView.ViewHolder, GROUP, IVH, ITEM> {
    /**
     * This must be set through setGroupLayout before any group row is created; until then it is 0.
     */
    private int groupLayoutRes;
    /**
     * The indicator sits at one of these two angles; animateIndicator plays the turn between them.
     */
    private static final float COLLAPSED_ANGLE = 0f, EXPANDED_ANGLE = 180f;

    /**
     * Builds the group model that addItems uses for an id seen for the first time; a subclass can
     * override it to return its own group type.
     */
    protected GROUP createGroup(String id) {
        return (GROUP) new Group(id);
    }

    public void setGroupLayout(@LayoutRes int layoutRes) {
        this.groupLayoutRes = layoutRes;
    }

    @Override
    protected void addItems(List<ITEM> items) {
        // A null or empty list adds nothing. Items with the same id share a group even when they
        // are not adjacent: ids A, B, A give group A with 2 children, then group B with 1.
        if (!ListUtil.isEmpty(items)) {
            for (int i = 0;i < items.size();i++) {
                ITEM item = items.get(i);
                String categoryId = getGroupId(item);
                // findGroupById scans every group in order, so each item costs one pass over the
                // current groups.
                GroupData<GROUP, ITEM> group = findGroupById(categoryId);
                if (group == null) {
                    group = new GroupData<>(createGroup(categoryId));
                    addGroup(group);
                }
                group.addChild(item);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with the parent's layout params but not attached, because
        // RecyclerView attaches it itself.
        return new GroupViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(groupLayoutRes, parent, false));
    }

    @SuppressLint("NewApi")
    public static void setIndicatorRotation(View indicator, boolean isCollapsed) {
        if (indicator == null) {
            return;
        }
        // Does nothing below API 11. bind passes isExpanded() as isCollapsed, so an expanded group
        // shows 180 degrees and a collapsed one shows 0.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            if (isCollapsed) {
                indicator.setRotation(EXPANDED_ANGLE);
            } else {
                indicator.setRotation(COLLAPSED_ANGLE);
            }
        }
    }

    @Override
    public void bindGroupViewHolder(RecyclerView.ViewHolder holder, int groupPosition, GROUP group) {
        GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
        groupViewHolder.bind(groupPosition, group);
    }

    /**
     * Keeps a group row's own height and background, once, before a subclass turns the row into a
     * separator line, so that {@link #restoreGroupRow} can give them back when the recycled row
     * shows a titled group again.
     */
    protected static void keepGroupRow(View row) {
        // Stores the values only once, so further calls on a row that is already a separator
        // cannot overwrite its original height and background.
        if (row.getTag(R.id.bratavik_ui_recycler_group_title) == null) {
            row.setTag(R.id.bratavik_ui_recycler_group_title, new Object[]{row.getLayoutParams().height, row.getBackground()});
        }
    }

    /**
     * Does nothing when nothing was kept. Clearing the tag lets a later keepGroupRow record the
     * row again.
     */
    protected static void restoreGroupRow(View row) {
        Object[] original = (Object[]) row.getTag(R.id.bratavik_ui_recycler_group_title);
        if (original != null) {
            row.setTag(R.id.bratavik_ui_recycler_group_title, null);
            ViewCompat.setBackground(row, (Drawable) original[1]);
            ViewGroup.LayoutParams layoutParams = row.getLayoutParams();
            layoutParams.height = (Integer) original[0];
            row.setLayoutParams(layoutParams);
        }
    }

    /**
     * The rotation is set to the state the row is leaving, and the animation runs on top of it.
     * For an expanded group, the rotation becomes 0 and the animation runs from 180 to 0, so the
     * arrow turns from 180 down to 0. For a collapsed group, the rotation becomes 180 and the
     * animation runs from -180 to 0, so the arrow turns from 0 to 180. The toggle runs even when
     * there is no indicator or group.
     */
    public void onGroupClicked(int position, View indicatorView) {
        if (indicatorView != null) {
            Group group = getGroup(position);
            if (group != null) {
                setIndicatorRotation(indicatorView, !group.isExpanded());
                animateIndicator(indicatorView, group.isExpanded());
            }
        }
        toggleGroup(position);
    }

    protected abstract String getGroupId(ITEM item);

    /**
     * The angles are offsets added to the view's own rotation. The pivot is the view's centre, the
     * turn lasts 200 ms, and setFillAfter keeps the last frame after it ends. Does nothing below
     * API 11.
     */
    public static void animateIndicator(View indicatorView, boolean open) {
        if (indicatorView == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            RotateAnimation rotate;
            if (open) {
                rotate = new RotateAnimation(EXPANDED_ANGLE, COLLAPSED_ANGLE,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                rotate = new RotateAnimation(-EXPANDED_ANGLE, COLLAPSED_ANGLE,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            }

            rotate.setDuration(200);
            rotate.setFillAfter(true);
            indicatorView.startAnimation(rotate);
        }
    }

    /**
     * Remembers the group position from the last bind so that a click toggles the group this
     * holder currently shows.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private final ImageView indicatorView;
        private int position;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView
                .findViewById(R.id.bratavik_ui_recycler_group_title);
            indicatorView = (ImageView) itemView
                .findViewById(R.id.bratavik_ui_recycler_group_indicator);
            // The listener reads the position field when the click happens, not when the listener
            // is created, so a recycled holder toggles the group it was last bound to.
            itemView.setOnClickListener(
                view -> onGroupClicked(position, indicatorView));
        }

        /**
         * 显示数据
         *
         * @param position 分组位置
         * @param group    model data
         */
        public void bind(int position, @NonNull GROUP group) {
            this.position = position;
            // initialize indicator to collapse or expand
            setIndicatorRotation(indicatorView, group.isExpanded());
            titleView.setText(group.getTitle());
        }
    }
}
