/*
 * Builds option pickers: a GridView of checkable option cells driven by FilterAdapter, optionally
 * wrapped in a PopupWindow. createFilterGrid does the core work, and showPopup wraps its grid,
 * optionally adding a backdrop below it that fills the remaining height and dismisses the window
 * when tapped. FilterAdapter pads the cell count to complete the last row and marks the cell whose
 * key matches the selected option with a tinted check drawable. It forwards taps on real options
 * to the caller's Action1. showPopup returns the window without showing it, so the caller must
 * display it.
 */
package com.bratavik.lottery.core.navigation;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.utils.VectorUtil;

import java.util.List;

import rx.functions.Action1;

public class FilterPopups
{

    /**
     * Overload that always includes the tap-to-dismiss backdrop.
     */
    public static PopupWindow showPopup(Context context, List<? extends OptionInfo> options, OptionInfo selectedOption, int columnCount, Action1<OptionInfo> callback)
    {
        return showPopup(context, options, selectedOption, columnCount, true, callback);
    }

    public static View createFilterGrid(Context context, List<? extends OptionInfo> options, OptionInfo selectedOption, int columnCount, Action1<OptionInfo> callback)
    {
        FilterAdapter adapter = new FilterAdapter(context, options, selectedOption, callback, columnCount);
        GridView gridView = new GridView(context);
        gridView.setSelector(ResourceIds.ColorRes.core_transparent);
        gridView.setNumColumns(columnCount);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // Vertical spacing and top and bottom padding of one separator dimension let the
        // separator-colored background show through as lines between rows and at the edges.
        gridView.setVerticalSpacing(context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.core_separator));
        gridView.setPadding(0, context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.core_separator), 0, context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.core_separator));
        gridView.setBackgroundColor(ContextCompat.getColor(context, ResourceIds.ColorRes.core_separator));
        gridView.setAdapter(adapter);

        return gridView;
    }

    public static PopupWindow showPopup(Context context, List<? extends OptionInfo> options, OptionInfo selectedOption, int columnCount, boolean includesBackView, Action1<OptionInfo> callback)
    {
        View contentView = createFilterGrid(context, options, selectedOption, columnCount, callback);
        final View backView;
        // With a backdrop, the grid keeps its natural height on top, and the backdrop takes the
        // rest through weight 1 on a zero height. Taps below the options therefore land on the
        // backdrop.
        if (includesBackView)
        {
            LinearLayout borderLayout = new LinearLayout(context);
            borderLayout.setOrientation(LinearLayout.VERTICAL);
            borderLayout.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            backView = new View(context);
            backView.setBackgroundDrawable(new ColorDrawable(0x6A000000));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            params.weight = 1;

            borderLayout.addView(backView, params);
            contentView = borderLayout;
        }
        else
        {
            backView = null;
        }

        // Focusable window as wide as its parent; outside-touchable plus a non-null background
        // lets touches outside the window dismiss it.
        final PopupWindow popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());

        if (backView != null)
        {
            backView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Checked so that a tap arriving after dismissal does nothing.
                    if (popup.isShowing())
                    {
                        popup.dismiss();
                    }
                }
            });
        }

        return popup;
    }

    /**
     * Grid adapter whose cells beyond the real options are blank padding cells with no text and no
     * action.
     */
    private static class FilterAdapter extends BaseAdapter
    {
        private final Context context;

        private final OptionInfo selected;

        private final List<? extends OptionInfo> options;

        private final Action1<OptionInfo> callback;

        /**
         * Count of real options; 0 when the list is null.
         */
        private final int optionCount;

        private final boolean singleColumn;

        /**
         * Cells reported to the grid, rounded up to a multiple of the column count.
         */
        private final int itemCount;

        public FilterAdapter(Context context, List<? extends OptionInfo> options, OptionInfo selected, Action1<OptionInfo> callback, int columnCount)
        {
            this.context = context;
            this.options = options;
            this.selected = selected;
            this.callback = callback;
            this.singleColumn = columnCount == 1;
            optionCount = this.options != null ? this.options.size() : 0;
            // Example: 7 options in 3 columns leave remainder 1, giving 7 + 2 = 9 cells, while 6
            // options stay 6. columnCount must be nonzero because it is a divisor.
            int remainder = optionCount % columnCount;
            this.itemCount = remainder != 0 ? optionCount + (columnCount - remainder) : optionCount;
        }

        @Override
        public int getCount()
        {
            return itemCount;
        }

        @Override
        public CharSequence getItem(int position)
        {
            // Padding cells and out-of-range positions get null text.
            if (position < 0 || position >= optionCount)
            {
                return null;
            }

            OptionInfo option = options.get(position);
            return String.valueOf(option.getValue());
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Inflation and the click listener happen only for new views; recycled views keep
            // their listener and only get a new position tag below.
            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(ResourceIds.LayoutResources.core_drop_down_filter_popup_window_item, parent, false);
                // Left padding always; extra right padding only in single-column mode.
                convertView.setPadding(context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.core_spacing_extra_small), 0, singleColumn ? context.getResources().getDimensionPixelSize(ResourceIds.DimenRes.core_spacing_medium) : 0, 0);
                convertView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Reads the position from the tag at click time, so a recycled view
                        // reports its current position; padding cells resolve to null and are
                        // ignored.
                        OptionInfo option = getOptionAt((Integer) v.getTag(ResourceIds.IdResources.ids_index));
                        if (option == null)
                            return;

                        callback.call(option);
                    }
                });
            }

            // Must be set on every bind, or a recycled view would report the position it had
            // before.
            convertView.setTag(ResourceIds.IdResources.ids_index, position);

            OptionInfo option = getOptionAt(position);
            // Matches by key rather than by instance, so an equal option from another list still
            // counts as selected.
            boolean selectedItem = option != null && selected != null && selected.getKey().equals(option.getKey());
            CheckedTextView checkedTextView = (CheckedTextView) convertView.findViewById(ResourceIds.IdResources.core_drop_down_filter_popup_window_item);
            // Unselected cells get a null drawable, which clears a check left over on a recycled
            // view.
            Drawable rightDrawable = selectedItem
                    ? VectorUtil.tintDrawableColorResId(context, ResourceIds.DrawableIds.core_ic_drop_down_filter_popup_window_item_selected, ResourceIds.ColorRes.core_main)
                    : null;
            checkedTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            checkedTextView.setChecked(selectedItem);
            checkedTextView.setText(getItem(position));
            if (singleColumn)
                checkedTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            return convertView;
        }

        /**
         * Takes a boxed Integer so that a missing tag arrives as null and returns null.
         */
        public OptionInfo getOptionAt(Integer index)
        {
            if (index == null || index < 0 || index >= optionCount)
                return null;

            return options.get(index);
        }
    }
}
