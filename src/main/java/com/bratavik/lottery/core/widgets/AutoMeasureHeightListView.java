/*
 * ListView that reports the full height of all its rows when measured, so the whole list appears
 * at once instead of scrolling inside a fixed height.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自动测量高度的listview
 * 
 */
public class AutoMeasureHeightListView extends ListView {

  public AutoMeasureHeightListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AutoMeasureHeightListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public AutoMeasureHeightListView(Context context) {
    super(context);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // An AT_MOST spec with a very large size lets ListView add up every row's height; shifting by
    // two keeps the size inside MeasureSpec's size bits.
    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
            MeasureSpec.AT_MOST));
  }
}
