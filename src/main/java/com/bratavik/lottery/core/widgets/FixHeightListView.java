/*
 * ListView that reports the combined height of all its rows when measured, so the whole list
 * appears at once.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 
 * @description 设置高度的ListView
 * 
 */
public class FixHeightListView extends ListView {

  public FixHeightListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FixHeightListView(Context context) {
    super(context);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // AT_MOST with a huge size lets the rows add up freely; shifting by two keeps the size within
    // MeasureSpec's size bits.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }

}
