/*
 * HorizontalScrollView that posts an EmptyParams on its BaseActivity's event bus whenever it
 * consumes a touch event. CustomDrawerLayout listens for that event, so a horizontal scroll here
 * does not also toggle its drawers.
 */
package com.bratavik.lottery.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.bratavik.lottery.core.params.EmptyParams;
import com.bratavik.lottery.core.views.BaseActivity;

public class CustomHorizontalScrollView extends HorizontalScrollView {

  public CustomHorizontalScrollView(Context context) {
    super(context);
  }

  public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean consume = super.onTouchEvent(event);
    // Posts only for consumed events and only when the context is itself a BaseActivity; any other
    // context, including a wrapper around one, posts nothing.
    if(consume && BaseActivity.class.isInstance(getContext())) {
      ((BaseActivity)getContext()).getEventBus().onNext(EmptyParams.of());
    }
    return consume;
  }
}
