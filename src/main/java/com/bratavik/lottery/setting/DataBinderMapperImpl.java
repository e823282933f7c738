/*
 * Resolves the setting module's two data-binding layouts to their binding classes, and back again.
 * A layout resource id is first turned into a small local id through VIEW_ID_TO_LAYOUT_ID. The
 * root view's tag is then checked against the exact tag string for that layout before the matching
 * Impl is built. getLayoutId does the reverse lookup from tag to resource id, convertBrIdToString
 * names variable ids, and collectDependencies hands back the mappers of the other modules.
 */
package com.bratavik.lottery.setting;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.setting.databinding.SettingFragmentBindingImpl;
import com.bratavik.lottery.setting.databinding.SettingWin007FragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * not handled here.
   */
  private static final int SETTING_FRAGMENT_LAYOUT_ID = 1;

  private static final int SETTING_WIN007_FRAGMENT_LAYOUT_ID = 2;

  // Maps layout resource ids to the local ids handled by getDataBinder.
  private static final SparseIntArray VIEW_ID_TO_LAYOUT_ID = new SparseIntArray(2);

  static {
    VIEW_ID_TO_LAYOUT_ID.put(R2.layout.setting_fragment, SETTING_FRAGMENT_LAYOUT_ID);
    VIEW_ID_TO_LAYOUT_ID.put(R2.layout.setting_win007_fragment, SETTING_WIN007_FRAGMENT_LAYOUT_ID);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // A layout id from another module yields 0, skips the block and gets null;
    // R2.layout.setting_win007_fragment yields 2 and reaches the second case.
    int localizedLayoutId = VIEW_ID_TO_LAYOUT_ID.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must equal the exact string for this layout, otherwise an exception is thrown
      // instead of building a binding against the wrong view tree.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  SETTING_FRAGMENT_LAYOUT_ID: {
          if("layout/setting_fragment_0".equals(tag)) {
            return new SettingFragmentBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for setting_fragment is invalid. Received: " + tag);
        }
        case  SETTING_WIN007_FRAGMENT_LAYOUT_ID: {
          if("layout/setting_win007_fragment_0".equals(tag)) {
            return new SettingWin007FragmentBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for setting_win007_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // A null or empty array gives null. For a known layout the first view must carry a tag, yet
    // every path here still ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = VIEW_ID_TO_LAYOUT_ID.get(layoutId);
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
    // Null and unknown tags both give 0, the same not-handled value the lookups above test for.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each entry is another module's mapper, so layouts and variable ids missing from this class
    // can be looked up there; the ten entries fill the initial capacity exactly.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavik.android.ui.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.sports.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.sports.jj.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.match.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.member.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.recommend.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is built only when convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * This is the reverse of VIEW_ID_TO_LAYOUT_ID, keyed by the tag strings that getDataBinder
   * compares against, so both tables must list the same two layouts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/setting_fragment_0", R2.layout.setting_fragment);
      sKeys.put("layout/setting_win007_fragment_0", R2.layout.setting_win007_fragment);
    }
  }
}
