/*
 * Builds the score screen binding by letting mapBindings walk the inflated tree once. The root
 * goes into slot 0 and each view with a registered id goes into its slot from a static table.
 * Slots 1 to 7 are then passed to the parent constructor. With no variables or observed fields,
 * the dirty flag only tracks whether a rebind is pending: invalidateAll sets it and schedules one,
 * and executeBindings clears it without updating any view.
 */
package com.bratavik.lottery.match.information;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.bratavik.lottery.match.MatchResources;

public class InformationScoreBindingImpl extends InformationScoreBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slot numbers follow this table. For example, information_score_header_edit goes to slot 1 and
   * information_score_content to slot 7, so the array from mapBindings has 8 entries with the root
   * in slot 0.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mRootView;

  /**
   * Starts at -1, with all bits set, so hasPendingBindings is true even before invalidateAll runs.
   */
  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(MatchResources.IdRes.information_score_header_edit, 1);
    sViewsWithIds.put(MatchResources.IdRes.information_score_header_jczq, 2);
    sViewsWithIds.put(MatchResources.IdRes.information_score_header_bjdc, 3);
    sViewsWithIds.put(MatchResources.IdRes.information_score_header_jclq, 4);
    sViewsWithIds.put(MatchResources.IdRes.information_score_header_setting, 5);
    sViewsWithIds.put(MatchResources.IdRes.information_score_header_filter, 6);
    sViewsWithIds.put(MatchResources.IdRes.information_score_content, 7);
  }

  public InformationScoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private InformationScoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // content comes from slot 7 and settingButton from slot 5. Each index must match the id table:
    // a wrong index either fails a cast, as when a FrameLayout slot meets an ImageButton, or
    // silently binds the wrong tab.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[7]
        , (CheckedTextView) bindings[3]
        , (ImageButton) bindings[1]
        , (ImageButton) bindings[6]
        , (CheckedTextView) bindings[4]
        , (CheckedTextView) bindings[2]
        , (ImageButton) bindings[5]
        );
    // The cast requires the layout's root element to be a LinearLayout.
    this.mRootView = (LinearLayout) bindings[0];
    this.mRootView.setTag(null);
    // Marks the root with this binding so a later bind on the same view returns this instance
    // instead of mapping the tree again.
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
      // Only clears the pending flag; no view content is set here.
      mDirtyFlags = 0;
    }
  }
}
