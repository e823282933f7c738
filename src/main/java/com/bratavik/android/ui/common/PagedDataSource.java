/*
 * Builder-style contract for a paged data source: each setter returns the source itself so calls
 * can be chained, and getPagedData then emits a PagedResult subtype as an Observable.
 */
package com.bratavik.android.ui.common;

import java.util.HashMap;

import rx.Observable;

public interface PagedDataSource<T extends PagedResult<?>> {

  /**
   * 设置游标页码
   */
  PagedDataSource<T> setBeforePage(Integer beforePage);

  /**
   * 设置是否加载游标页
   */
  PagedDataSource<T> setLoadBeforePage(Boolean loadBeforePage);

  /**
   * 设置页码
   */
  PagedDataSource<T> setPageNumber(Integer pageNumber);

  /**
   * 设置获取参数
   */
  PagedDataSource<T> setGetPagedDataParams(HashMap<String, Object> getDataParams);

  /**
   * 获取分页结果
   */
  Observable<T> getPagedData();
}
