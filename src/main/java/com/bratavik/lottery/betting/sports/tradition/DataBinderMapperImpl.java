/*
 * Answers data binding lookups for a module that registers no layouts of its own. Every binder
 * lookup returns null, every tag maps to layout id 0, and only two binding variable ids have
 * names. collectDependencies lists the mappers of six other modules, which the data binding
 * library consults for layouts this mapper doesn't know.
 */
package com.bratavik.lottery.betting.sports.tradition;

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
  private static final SparseIntArray EMPTY_ID_MAP = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // EMPTY_ID_MAP has no entries, so get returns 0 for any layoutId. The tag check therefore
    // never throws, and the method returns null.
    if(EMPTY_ID_MAP.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    } else {
      return null;
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    if(view != null && view.length != 0 && EMPTY_ID_MAP.get(layoutId) > 0 && view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    } else {
      Integer tmpVal = LayoutIdHolder.LAYOUT_ID_MAP.get(tag);
      // LAYOUT_ID_MAP is empty, so any non-null tag also resolves to 0, the same value a null tag
      // gets.
      return tmpVal != null?tmpVal.intValue():0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Maps 0 to "_all" and 1 to "viewModel"; any other id is absent from the SparseArray and
    // yields null.
    return IdNameHolder.ID_NAME_MAP.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(6);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavik.android.ui.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.sports.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    return result;
  }

  /**
   * The holder classes defer creating each static map until first use, because the JVM initializes
   * a nested class only when it is first accessed.
   */
  private static class LayoutIdHolder {
    static final HashMap<String, Integer> LAYOUT_ID_MAP = new HashMap<>(0);

    LayoutIdHolder() {
    }
  }

  private static class IdNameHolder {
    static final SparseArray<String> ID_NAME_MAP = new SparseArray<>(3);

    IdNameHolder() {
    }

    static {
      ID_NAME_MAP.put(0, "_all");
      ID_NAME_MAP.put(1, "viewModel");
    }
  }
}
