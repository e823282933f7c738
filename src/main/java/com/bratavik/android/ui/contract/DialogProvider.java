/*
 * Contract that builds a Dialog from a Context and exposes resource ids for its layout, title and
 * message.
 */
package com.bratavik.android.ui.contract;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;

public interface DialogProvider {

  /**
   * 创建对话框
   */
  Dialog createDialog(Context context);

  @DrawableRes int getLayoutRes();

  int getTitleRes();

  int getMessageRes();
}
