package com.bratavik.android.ui.common;

import java.io.File;

public interface DownloadListener {

  /**
   * 当下载任务进入准备阶段的回调方法
   */
  void onPrepare();

  /**
   * 当下载任务返回需要下载的文件大小的回调方法
   */
  void onTotal(int total);

  /**
   * 当下载任务开始的回调方法
   *
   * @param url      下载的链接地址
   * @param fileName 下载的文件存储在本地时的文件名称
   * @param size     下载的文件大小
   */
  void onStart(String url, String fileName, int size);

  /**
   * 当下载任务进度发生更新时的回调方法
   */
  void onProgress(int progress);

  /**
   * 当下载任务完成时的回调方法
   */
  void onComplete(File file);

  /**
   * 当下载任务出错时的回调方法
   */
  void onError(Throwable error);
}
