/*
 * Fills the match filter binding by walking the inflated view tree once. Each view whose id is
 * registered in a static id-to-slot table is placed into a fixed array, and slots 1 to 7 are
 * handed to the parent constructor. No variables or observed fields are handled. The dirty flag
 * therefore only records whether a rebind is pending: invalidateAll sets it and schedules a
 * rebind, and executeBindings clears it without touching any view.
 */
package com.bratavik.lottery.match.information;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bratavik.lottery.match.MatchResources;

public class InformationMatchFilterBindingImpl extends InformationMatchFilterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the array built by mapBindings. Slot 0 holds the root, so the
   * seven ids take slots 1 to 7 and the array size is 8.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mRootView;

  /**
   * Starts at -1, with all bits set, so the binding reports pending work even before the
   * constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(MatchResources.IdRes.information_match_filter_match_title, 1);
    sViewsWithIds.put(MatchResources.IdRes.information_match_filter_match_types, 2);
    sViewsWithIds.put(MatchResources.IdRes.information_match_filter_all, 3);
    sViewsWithIds.put(MatchResources.IdRes.information_match_filter_inverse, 4);
    sViewsWithIds.put(MatchResources.IdRes.information_match_filter_five_league, 5);
    sViewsWithIds.put(MatchResources.IdRes.information_match_filter_dismiss, 6);
    sViewsWithIds.put(MatchResources.IdRes.information_match_confirm, 7);
  }

  public InformationMatchFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private InformationMatchFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is chosen by the id table above. For example, confirmButton comes from slot 7, the
    // id registered last, and matchTypes from slot 2. The zero means no observable fields are
    // tracked.
    super(bindingComponent, root, 0
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (GridLayout) bindings[2]
        );
    this.mRootView = (LinearLayout) bindings[0];
    // Clears the root's own tag, then setRootTag marks the root with this binding so a later bind
    // on that view returns this instance.
    this.mRootView.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because there is nothing finer to track. Any nonzero value makes
        // hasPendingBindings return true.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Stores nothing and reports every id as set.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only resets the pending flag; no view is updated here, and a later invalidateAll sets the
      // flag again.
      mDirtyFlags = 0;
    }
  }
}
