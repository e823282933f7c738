/*
 * Resolves the three layouts of this package to their binding classes for the data binding
 * runtime. A layout id is first turned into a small local constant through INTERNAL_LAYOUT_IDS,
 * and then the root view's tag must equal the exact "layout/<name>_0" string before the matching
 * binding is built. Ids it does not know yield null, and collectDependencies lists the mappers of
 * other packages that can answer for those. getLayoutId and convertBrIdToString do the reverse
 * lookups, from tag to layout id and from variable id to name, each through a holder class that is
 * filled when first used.
 */
package com.bratavik.lottery.guess;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.guess.binding.GiftOfDiamondBindingImpl;
import com.bratavik.lottery.guess.binding.GuessDiamodDetailBindingImpl;
import com.bratavik.lottery.guess.binding.GuessDiamondDetailItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_GIFTOFDIAMOND = 1;

  private static final int LAYOUT_GUESSDIAMODDETAIL = 2;

  private static final int LAYOUT_GUESSDIAMONDDETAILITEM = 3;

  /**
   * Keys are layout resource ids and values are the local constants 1 to 3. A missing key reads
   * back as 0, which is why callers test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_IDS = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_IDS.put(R2.Layout.lottery_gift_of_diamond, LAYOUT_GIFTOFDIAMOND);
    INTERNAL_LAYOUT_IDS.put(R2.Layout.lottery_guess_diamod_detail, LAYOUT_GUESSDIAMODDETAIL);
    INTERNAL_LAYOUT_IDS.put(R2.Layout.lottery_guess_diamond_detail_item, LAYOUT_GUESSDIAMONDDETAILITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: a layout id from another package is not in the table, so get returns 0, the if is
    // skipped and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a layout variant, so it is rejected with an
      // exception rather than with a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GIFTOFDIAMOND: {
          // The tag must equal this string exactly. A view that carries this layout id but has any
          // other tag fails with the exception below.
          if("layout/lottery_gift_of_diamond_0".equals(tag)) {
            return new GiftOfDiamondBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lottery_gift_of_diamond is invalid. Received: " + tag);
        }
        case  LAYOUT_GUESSDIAMODDETAIL: {
          if("layout/lottery_guess_diamod_detail_0".equals(tag)) {
            return new GuessDiamodDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lottery_guess_diamod_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_GUESSDIAMONDDETAILITEM: {
          if("layout/lottery_guess_diamond_detail_item_0".equals(tag)) {
            return new GuessDiamondDetailItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for lottery_guess_diamond_detail_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    // Only the first view's tag is checked, and no case here builds a binding, so any call that
    // does not throw returns null.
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
    // An unknown tag maps to 0, the same value returned for a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 and 1 are the only keys; the SparseArray gives null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavik.android.ui.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.sports.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class, so this table is filled only when convertBrIdToString first uses it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Holder class, so this map is filled only when getLayoutId first reads it; it is the inverse of
   * the tag checks in getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/lottery_gift_of_diamond_0", com.bratavik.lottery.guess.R2.Layout.lottery_gift_of_diamond);
      sKeys.put("layout/lottery_guess_diamod_detail_0", com.bratavik.lottery.guess.R2.Layout.lottery_guess_diamod_detail);
      sKeys.put("layout/lottery_guess_diamond_detail_item_0", com.bratavik.lottery.guess.R2.Layout.lottery_guess_diamond_detail_item);
    }
  }
}
