package com.bratavik.android.ui.contract;

/**
 * 表示空状态信息的接口
 */
public interface EmptyStateInfo {

  /**
   * 获取空状态图片资源标识
   */
  int getEmptyImageRes();

  /**
   * 获取空状态提示文本
   */
  CharSequence getEmptyTips();
}
