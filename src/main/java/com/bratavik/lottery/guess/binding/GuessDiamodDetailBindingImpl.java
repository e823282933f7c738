/*
 * Concrete binding for the diamond detail layout that only locates its views. The root container
 * is cast from slot 0 of mapBindings' result, and the two id-bearing views come from slots 1 and
 * 2. There are no variables or observables, so executeBindings only clears the dirty state that
 * invalidateAll set, and hasPendingBindings turns false after the first pass.
 */
package com.bratavik.lottery.guess.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.guess.R2;

public class GuessDiamodDetailBindingImpl extends GuessDiamodDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The container id maps to slot 1 and the detail text id to slot 2, in the 3-slot array that
    // mapBindings builds with the root in slot 0.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R2.Id.lottery_guess_diamond_detail_diamond_container, 1);
    sViewsWithIds.put(R2.Id.lottery_guess_diamond_detail_diamond, 2);
  }

  @NonNull
  private final LinearLayout diamondContainer;

  /**
   * The -1 lasts only until the constructor's invalidateAll sets it to 1.
   */
  private long mDirtyFlags = -1;

  public GuessDiamodDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private GuessDiamodDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[2]
        , (RelativeLayout) bindings[1]
        );
    this.diamondContainer = (LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to locate the root container.
    this.diamondContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // No view is updated; resetting the flags is the only effect of a rebind.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is ever registered, so no field change can call for a rebind.
    return false;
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
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }
}
