/*
 * Sizes a colored bar to the text width of the pager's tab labels and blends between neighbouring
 * tabs while a page scrolls; height and color come from ColorSlideBar.
 */
package com.bratavik.lottery.core.widgets.indicator.slidebar;

import android.content.Context;
import android.graphics.Rect;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.indicator.IndicatorPager;

/**
 * 移动游标使用ViewPager中的标签为参考，计算标签宽度
 */
public class TextSlideBar extends ColorSlideBar {

    private int textWidth = 0;
    private IndicatorPager pager;

    public TextSlideBar(Context context, IndicatorPager pager, int color, int height) {
        super(context, color, height);
        this.pager = pager;
    }

    private int measureText(TextView text) {
        Rect bounds = new Rect();
        String textStr = text.getText().toString();
        text.getPaint().getTextBounds(textStr, 0, textStr.length(), bounds);
        // Left plus width is the right edge of the text bounds, so any inset before the first
        // glyph counts toward the width.
        return bounds.left + bounds.width();
    }

    @Override
    public int measureWidth(int containerWidth) {
        // Measured lazily once an adapter exists; until then, or while the current tab view is
        // null, the width is 0.
        if (textWidth == 0 && pager.getAdapter() != null) {
            TextView currentTab = getTabText(pager.getCurrentItem());
            if (currentTab != null) {
                textWidth = measureText(currentTab);
            }
        }
        return textWidth;
    }

    protected TextView getTabText(int position) {
        return (TextView) pager.getTabView(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset == 0) {
            textWidth = measureText(getTabText(position));
            return;
        }
        // A linear blend of the two tab widths; tabs of 80 and 120 at offset 0.25 give 80 * 0.75 +
        // 120 * 0.25 = 90.
        textWidth = (int) (measureText(getTabText(position)) * (1 - positionOffset) + measureText(getTabText(position + 1)) * positionOffset);
    }

}
