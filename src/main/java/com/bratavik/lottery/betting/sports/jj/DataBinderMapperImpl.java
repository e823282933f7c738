/*
 * Performs the data binding lookups for this module: it resolves layout tags and binding resource
 * ids, and lists six other modules' mappers for the framework to consult. Its own tables are
 * empty, so both getDataBinder overloads return null for any layout id and getLayoutId returns 0
 * for any tag.
 */
package com.bratavik.lottery.betting.sports.jj;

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
   * Holds no entries, so get returns 0 for every id and the tag checks below never run.
   */
  private static final SparseIntArray emptyIdMap = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (emptyIdMap.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty view array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if (emptyIdMap.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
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
    // Unknown tags map to 0, the same as a null tag above.
    Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns "_all" for 0, "viewModel" for 1 and null for any other id.
    return BrIds.brIdNames.get(localId);
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
  }

  private static class BrIds {
    static final SparseArray<String> brIdNames = new SparseArray<String>(3);
    static{
      brIdNames.put(0, "_all");
      brIdNames.put(1, "viewModel");
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavik.android.ui.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.sports.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    return result;
  }
}
