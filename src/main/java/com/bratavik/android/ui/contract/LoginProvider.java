/*
 * Contract for login: it reports whether a user is logged in, builds the Intent for the login
 * screen, supplies a generic RetryWhenOperator from createLoginRequest, and emits LoginState
 * changes as an Observable.
 */
package com.bratavik.android.ui.contract;

import android.content.Intent;

import app.rx.retry.RetryWhenOperator;

import com.bratavik.android.ui.defines.LoginState;

import rx.Observable;

public interface LoginProvider {

  /**
   * 获取当前是否已登录
   */
  boolean isLoggedIn();

  /**
   * 创建一个跳转到登录界面的 {@link Intent}
   */
  Intent createLoginIntent();

  /**
   * 创建登录请求
   */
  <T> RetryWhenOperator<T> createLoginRequest();

  /**
   * 获取登录状态改变事件
   */
  Observable<LoginState> getLoginStateChanges();
}
