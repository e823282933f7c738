/*
 * Data binding mapper for a module with no binding layouts of its own: emptyIds and KeyToIdMap are
 * empty, so both getDataBinder overloads return null and getLayoutId returns 0. It names binding
 * ids 0 and 1 and lists five other modules' mappers, including the base betting module, as
 * dependencies for the data binding library to consult.
 */
package com.bratavik.lottery.betting.digit;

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
  private static final SparseIntArray emptyIds = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With emptyIds empty, get returns 0 here, so the tag check is skipped and null is returned
    // for every layout.
    if(emptyIds.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    if(view != null && view.length != 0 && emptyIds.get(layoutId) > 0) {
      if(view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0.
    if (tag == null) { return 0; }
    final Integer id = KeyToIdMap.map.get(tag);
    return id == null ? 0 : id.intValue();
  }
  @Override
  public String convertBrIdToString(int id) {
    // Ids other than 0 and 1 give null.
    return IdToKeyMap.map.get(id);
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 5 matches the five mappers added below.
    List<DataBinderMapper> databinders = new ArrayList<DataBinderMapper>(5);

    databinders.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    databinders.add(new com.bratavik.android.ui.DataBinderMapperImpl());
    databinders.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
    databinders.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    databinders.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    return databinders;
  }


  private static class KeyToIdMap {
    static final HashMap<String, Integer> map = new HashMap<String, Integer>(0);
  }
  private static class IdToKeyMap {
    static final SparseArray<String> map = new SparseArray<>(3);
    static {
      map.put(0, "_all");
      map.put(1, "viewModel");
    }
  }
}
