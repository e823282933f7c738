/*
 * Supplies this module's data-binding mapper, which binds none of its own layouts: both
 * getDataBinder overloads return null, and collectDependencies lists the mappers of six other
 * modules. Layout ids are looked up by tag in a map with no entries. Binding variable ids are
 * turned into names through a small fixed table.
 */
package com.bratavik.lottery.betting.digit.quick;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Has no entries here, so every lookup reads 0 and the tag check in either overload does not
   * run.
   */
  private static final SparseIntArray tagRequired = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (tagRequired.get(layoutId) > 0) {
      if (((view.getTag())) == (null)) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // The array is checked before view[0] is read, so a null or empty array returns null instead
    // of failing; only the first view's tag is checked.
    if (view == (null) || view.length == 0 || tagRequired.get(layoutId) <= 0) {
      return null;
    }
    if (((view[0].getTag())) == (null)) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from IdLookup both give layout id 0.
    if (tag == null) {
      return 0;
    }
    Integer id = IdLookup.ids.get(tag);
    int tmpValue = id == null ? 0 : id.intValue();
    return tmpValue;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 1 are present; SparseArray.get returns null for any other id.
    return NameLookup.names.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavik.android.ui.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.digit.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    return result;
  }

  private static class NameLookup {
    static final SparseArray<String> names = new SparseArray<String>(3);

    static {
      names.put(0, "_all");
      names.put(1, "viewModel");
    }
  }

  private static class IdLookup {
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);
  }
}
