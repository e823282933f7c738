/*
 * Lays out GridLayout children as equal-width cells with a fixed gap. Each child's width comes
 * from the grid's measured width, so the widths only make sense after the grid has been measured.
 */
package com.bratavik.android.ui.media;

import android.view.View;
import android.widget.GridLayout;

import com.bratavik.android.ui.utils.DensityUtil;

public final class GridLayoutSpacing {

    /**
     * 设置GridLayout 中各个子元素的排列间距为默认间距
     * @param gridLayout 需要设置的GridLayout
     */
    public static void applyDefaultSpacing(GridLayout gridLayout) {
        applySpacing(gridLayout, DensityUtil.dip2px(gridLayout.getContext(), 6f));
    }

    /**
     * 设置GridLayout 中各个子元素的排列间距
     * @param gridLayout 需要设置的GridLayout
     * @param spacing 间距
     */
    public static void applySpacing(GridLayout gridLayout, int spacing) {
        // Example: measured width 1000, padding 20 on each side, spacing 12 and 3 columns give
        // (1000 - 40 - 24) / 3 = 312 per child; integer division drops any remainder.
        final int itemWidth = (gridLayout.getMeasuredWidth() - gridLayout.getPaddingLeft() - gridLayout.getPaddingRight()
                - spacing * (gridLayout.getColumnCount() - 1)) / gridLayout.getColumnCount();
        for (int i = 0, count = gridLayout.getChildCount(); i < count; i++) {

            View child = gridLayout.getChildAt(i);
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) child.getLayoutParams();
            params.width = itemWidth;
            int row = i / gridLayout.getColumnCount();

            // Margins are set only on the left of columns after the first and on the top of rows
            // after the first; other cells keep whatever margins they already had.
            if (i % gridLayout.getColumnCount() > 0) {
                params.leftMargin = spacing;
            }
            if (row > 0) {
                params.topMargin = spacing;
            }
            child.setLayoutParams(params);
        }
    }
}
