/*
 * Builds the score list binding with a single tree walk. mapBindings places the root in slot 0 and
 * the view with the today-button id in slot 1 of a two-entry array, and slot 1 is then passed to
 * the parent. No variables or observed fields are handled. The dirty flag only tracks whether a
 * rebind is pending between invalidateAll and executeBindings.
 */
package com.bratavik.lottery.match.information;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import com.bratavik.lottery.match.MatchResources;

public class InformationScoreListBindingImpl extends InformationScoreListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mRootView;

  /**
   * Starts at -1 so the binding reports pending work before invalidateAll runs.
   */
  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(MatchResources.IdRes.information_score_today_button, 1);
  }

  public InformationScoreListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 2 is one root slot plus the one registered id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private InformationScoreListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        );
    // The cast requires the layout's root element to be a ConstraintLayout.
    this.mRootView = (ConstraintLayout) bindings[0];
    this.mRootView.setTag(null);
    // Tags the root with this binding so a later bind on it returns this instance.
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value counts as pending, so one bit is enough.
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
    // Stores nothing and reports every id as set.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the pending flag; no view is updated.
      mDirtyFlags = 0;
    }
  }
}
