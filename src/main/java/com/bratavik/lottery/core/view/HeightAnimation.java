/*
 * Animates a view's layout height between two values, writing an interpolated height into its
 * layout params each frame.
 */
package com.bratavik.lottery.core.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 表示高度变化的动画
 * 
 */
public class HeightAnimation extends Animation {
  private View view;
  private int startHeight;
  private int heightDelta;

  private HeightAnimation(View view) {
    this.view = view;
  }

  public static HeightAnimation create(View view) {
    return new HeightAnimation(view);
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    view.getLayoutParams().height = (int) (this.startHeight + this.heightDelta * interpolatedTime);
    // requestLayout makes the changed layout-params height take effect.
    view.requestLayout();
  }

  /**
   * Call before the animation runs, or both fields stay 0 and every frame sets height 0. Example:
   * 100 to 40 gives delta -60, so interpolatedTime 0.5 yields 70.
   */
  public void setHeightRange(int startHeight, int endHeight) {
    this.startHeight = startHeight;
    this.heightDelta = endHeight - this.startHeight;
  }

  @Override
  public boolean willChangeBounds() {
    return true;
  }
}
