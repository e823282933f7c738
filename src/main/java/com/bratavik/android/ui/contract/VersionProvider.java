/*
 * Contract that gives the running app's version name and emits remote version info as an
 * Observable.
 */
package com.bratavik.android.ui.contract;

import com.bratavik.android.ui.models.RemoteVersionInfo;

import rx.Observable;

public interface VersionProvider {

  /**
   * 获取当前应用版本名称
   */
  String getAppVersionName();

  /**
   * 检查远程版本信息
   */
  Observable<RemoteVersionInfo> checkRemoteVersion();
}
