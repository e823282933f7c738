/*
 * Maps this module's data-binding layouts to their binding classes. layoutIdLookup turns a layout
 * resource id into a local number from 1 to 5. getDataBinder then checks the view's tag against
 * the expected "layout/<name>_0" string before building the matching binding, and unknown layouts
 * yield null. LayoutIds gives the reverse mapping from tag to resource id, and VariableNames maps
 * binding variable ids to names. collectDependencies returns the mappers of three other modules to
 * be consulted alongside this one.
 */
package com.bratavik.lottery.results;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.results.binding.ResultJjDetailItemBindingImpl;
import com.bratavik.lottery.results.binding.ResultJjItemBindingImpl;
import com.bratavik.lottery.results.binding.ResultListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ID_1 = 1;

  private static final int LAYOUT_ID_2 = 2;

  private static final int LAYOUT_ID_3 = 3;

  private static final int LAYOUT_ID_4 = 4;

  private static final int LAYOUT_ID_5 = 5;

  /**
   * SparseIntArray.get returns 0 for a missing key, so local ids start at 1 and 0 means the layout
   * is not from this module.
   */
  private static final SparseIntArray layoutIdLookup = new SparseIntArray(5);

  static {
    layoutIdLookup.put(R.layout.result_info_jc_detail, 1);
    layoutIdLookup.put(R.layout.result_jj_detail_item, 2);
    layoutIdLookup.put(R.layout.result_jj_item, 3);
    layoutIdLookup.put(R.layout.result_list_item, 4);
    layoutIdLookup.put(R.layout.result_list_main, 5);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A binding layout view must carry its tag; a missing tag throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ID_1: {
          // The _0 suffix is the only tag form accepted for each layout; any other tag throws
          // IllegalArgumentException naming the layout.
          if("layout/result_info_jc_detail_0".equals(tag)) {
            return new com.bratavik.lottery.results.binding.ResultInfoJcDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for result_info_jc_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_2: {
          if("layout/result_jj_detail_item_0".equals(tag)) {
            return new ResultJjDetailItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for result_jj_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_3: {
          if("layout/result_jj_item_0".equals(tag)) {
            return new ResultJjItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for result_jj_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_4: {
          if("layout/result_list_item_0".equals(tag)) {
            return new ResultListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for result_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ID_5: {
          if("layout/result_list_main_0".equals(tag)) {
            return new com.bratavik.lottery.results.binding.ResultListMainBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for result_list_main is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from layoutIdLookup.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout only the first view's tag is checked for presence; every path then
      // returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same value an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    // The Integer is unboxed only when found; 0 signals an unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 and 1.
    return VariableNames.variableNames.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity three matches the three mappers added below.
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(3);
    dependencies.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new com.bratavik.android.ui.DataBinderMapperImpl());
    dependencies.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    return dependencies;
  }

  private static class LayoutIds {
    /**
     * The keys are the same tag strings getDataBinder compares against, each mapped back to its
     * layout resource.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(5);
    static {
      layoutIds.put("layout/result_info_jc_detail_0", R.layout.result_info_jc_detail);
      layoutIds.put("layout/result_jj_detail_item_0", R.layout.result_jj_detail_item);
      layoutIds.put("layout/result_jj_item_0", R.layout.result_jj_item);
      layoutIds.put("layout/result_list_item_0", R.layout.result_list_item);
      layoutIds.put("layout/result_list_main_0", R.layout.result_list_main);
    }
  }

  private static class VariableNames {
    static final SparseArray<String> variableNames = new SparseArray<String>(3);
    static {
      // Id 0 is "_all" and id 1 is the viewModel variable.
      variableNames.put(0, "_all");
      variableNames.put(1, "viewModel");
    }
  }
}
