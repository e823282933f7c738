/*
 * Contract for one page of results: the records, before and after page cursors, a total count, a
 * has-more flag, and predicates and tips for empty and load states.
 */
package com.bratavik.android.ui.common;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.models.DataPredicate;

public interface PagedResult<T> {
  DataPredicate getEmptyPredicate();

  Integer getAfterPage();

  Integer getBeforePage();

  String getEmptyTips();

  DataPredicate getLoadMorePredicate();

  DataPredicate getLoadPrevPredicate();

  ItemList<T> getRecords();

  Integer getTotalCount();

  boolean isHasMore();
}
