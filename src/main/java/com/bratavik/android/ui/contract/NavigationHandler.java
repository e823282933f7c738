/*
 * Contract that opens the page for a url and starts a file download that reports to a
 * DownloadListener.
 */
package com.bratavik.android.ui.contract;

import com.bratavik.android.ui.common.DownloadListener;

public interface NavigationHandler {

  /**
   * 打开指定 {@code url} 的对应页面
   */
  void openUrl(String url);

  /**
   * 执行文件下载
   */
  void startDownload(String url, String fileName, DownloadListener listener);
}
