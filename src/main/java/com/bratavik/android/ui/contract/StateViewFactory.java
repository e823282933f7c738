/*
 * Contract for building state views from a Context: a plain view, one wired to a retry Action0,
 * and a loading view with or without a message. It also turns an action and a Throwable into error
 * text and gives an icon resource.
 */
package com.bratavik.android.ui.contract;

import android.content.Context;
import android.view.View;

import rx.functions.Action0;

public interface StateViewFactory {

  /**
   * 创建视图
   */
  View createView(Context context);

  /**
   * 创建视图
   */
  View createViewWithRetry(Context context, Action0 retryHandler);

  /**
   * 创建加载中时使用的视图
   */
  View createLoadingView(Context context, boolean withMessage);

  CharSequence formatErrorMessage(String action, Throwable throwable);

  /**
   * 获取图标
   */
  int getIconRes();
}
