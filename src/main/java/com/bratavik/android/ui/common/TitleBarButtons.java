/*
 * Contract that builds the left and right title bar button views from a Context.
 */
package com.bratavik.android.ui.common;

import android.content.Context;
import android.view.View;

public interface TitleBarButtons {

  /**
   * 右侧按钮
   */
  View createRightButton(Context context);

  /**
   * 左侧按钮
   */
  View createLeftButton(Context context);
}
