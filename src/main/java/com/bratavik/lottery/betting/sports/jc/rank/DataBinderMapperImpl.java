/*
 * Maps data-binding layout ids and tags to bindings for this module and lists the mappers of the
 * modules it depends on. Both getDataBinder overloads return null and getLayoutId finds nothing.
 * Only the two binding names registered in LayoutNameHolder resolve.
 */
package com.bratavik.lottery.betting.sports.jc.rank;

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

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // tagRequiredIds is empty, so the lookup yields SparseIntArray's default 0 and the tag check
    // below is skipped.
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views,
      int layoutId) {
    // A null or empty array has no first view to check, so it returns before indexing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId  = tagRequiredIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // idsByName is empty, so every non-null tag also ends at 0.
    Integer tmpVal = IdMapHolder.idsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Id 0 gives "_all" and id 1 gives "viewModel"; any other id gives null.
    return LayoutNameHolder.namesById.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The returned mappers cover the other modules' bindings; the capacity of 6 matches the adds
    // below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavik.android.ui.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.sports.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    return result;
  }

  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);
  /**
   * Each holder class builds its table only when it is first used.
   */
  private static class LayoutNameHolder {
    static final SparseArray<String> namesById = new SparseArray<String>(3);
    static{
  namesById.put(0, "_all");
  namesById.put(1, "viewModel");
    }
  }
  private static class IdMapHolder {
    static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(0);
  }
}
