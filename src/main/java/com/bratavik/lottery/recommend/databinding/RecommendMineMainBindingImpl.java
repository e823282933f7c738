/*
 * Concrete binding for the mine main screen: the constructor maps the inflated tree into six
 * slots, passes five of them to the base class and keeps slot 0 as the root layout. A single dirty
 * flag records whether invalidateAll has asked for a rebind. executeBindings only clears that
 * flag, since no variables or observable fields are bound.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

public class RecommendMineMainBindingImpl extends RecommendMineMainBinding {

  @android.support.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 2 to 5 are found by view id; slot 1, the header container, is not listed here and is
   * found through its binding tag instead.
   */
  @android.support.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.core_header_button_left, 2);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_mine_main_menu, 3);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.core_header_button_right, 4);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_mine_main_container, 5);
  }

  @android.support.annotation.NonNull
  private final LinearLayout rootLayout;

  /**
   * Stays -1 until the constructor's invalidateAll sets it to 1.
   */
  private long dirtyFlags = -1L;

  public RecommendMineMainBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent,
      @android.support.annotation.NonNull View root) {
    // Six slots, 0 to 5, matching the largest index used below.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private RecommendMineMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[2]
      , (ImageView) bindings[4]
      , (ConstraintLayout) bindings[1]
      , (FrameLayout) bindings[5]
      , (RadioGroup) bindings[3]
      );
    // Clears the header container's binding tag now that the view is held in a field.
    this.headerContainer.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so bind and getBinding can find it later.
    setRootTag(root);
    // rebind dirty flag
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
          // Right after construction dirtyFlags is 1, so this returns true until the first
          // executeBindings sets it to 0.
          if (dirtyFlags != 0) {
              return true;
          }
      }
      return false;
  }

  @Override
  public void invalidateAll() {
      synchronized(this) {
          dirtyFlags = 1;
      }
      // requestRebind schedules executeBindings, which then clears the flag set just above.
      requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false ;
  }

  @Override
  public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
    // Accepts any id and stores nothing, returning true.
    boolean variableSet = true;
      return variableSet;
  }

}
