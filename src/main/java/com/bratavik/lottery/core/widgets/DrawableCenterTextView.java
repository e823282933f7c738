/*
 * TextView that centres its left and right compound drawables together with the text, by setting
 * equal left and right padding after measuring.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 使TextView里面的Text与Icon整体居中
 * 
 */
public class DrawableCenterTextView extends TextView {

  public DrawableCenterTextView(Context context) {
    super(context);
  }

  public DrawableCenterTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    Drawable left = getCompoundDrawables()[0];
    Drawable right = getCompoundDrawables()[2];
    // With neither a left nor a right drawable, the padding from layout is left as it was.
    if (left != null || right != null) {
      int width = getMeasuredWidth();
      width -= (int) getPaint().measureText(getText(), 0, getText().length());
      int padding = getCompoundDrawablePadding();
      if (left != null) {
        width -= left.getIntrinsicWidth() + padding;
      }
      if (right != null) {
        width -= right.getIntrinsicWidth() + padding;
      }
      // For example, a width of 300, text 100 wide, and a left icon of 24 with drawable padding 8
      // leave 300-100-32 = 168, giving 84 px on each side; the text is measured as one line.
      width /= 2;
      setPadding(width, getPaddingTop(), width, getPaddingBottom());
    }
  }
}
