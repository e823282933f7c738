/*
 * Concrete binding for the recommend scheme screen: the constructor maps the inflated tree into
 * five slots, passes four to the base class and keeps slot 0 as the root layout. A single dirty
 * flag tracks pending rebinds between invalidateAll and executeBindings. No data is bound, so
 * executeBindings only clears that flag.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

public class RecommendRecommendSchemeBindingImpl extends RecommendRecommendSchemeBinding {

  @android.support.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * All four named views are found by id in slots 1 to 4, so only the root layout's tag is cleared
   * below.
   */
  @android.support.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.category_tab_container, 1);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.single, 2);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.pass, 3);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.content_container, 4);
  }

  @android.support.annotation.NonNull
  private final LinearLayout rootLayout;

  /**
   * Stays -1 until the constructor's invalidateAll sets it to 1.
   */
  private long dirtyFlags = -1L;

  public RecommendRecommendSchemeBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent,
      @android.support.annotation.NonNull View root) {
    // Five slots: 0 for the root layout and 1 to 4 for the ids above.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private RecommendRecommendSchemeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor takes pass before single, so slot 3 is passed ahead of slot 2.
    super(bindingComponent, root, 0, (NestedScrollView) bindings[1]
      , (FrameLayout) bindings[4]
      , (RadioButton) bindings[3]
      , (RadioButton) bindings[2]
      );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so a later bind on it finds the same instance.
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
          // After construction dirtyFlags is 1, so this reports pending work until executeBindings
          // resets it to 0.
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
      requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Reports no change for every field, since the base was given a localFieldCount of 0.
      return false ;
  }

  @Override
  public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

}
