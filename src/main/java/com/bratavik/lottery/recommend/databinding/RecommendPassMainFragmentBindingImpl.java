/*
 * Concrete binding for the pass main fragment layout: it collects seven views from the inflated
 * tree through mapBindings. It hands six of them to RecommendPassMainFragmentBinding and keeps the
 * root LinearLayout in a private field. The layout has no variables, so the dirty-flag methods
 * only track whether a rebind is still owed, and executeBindings writes nothing to views.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

/**
 * Binding implementation for the recommend_pass_main_fragment layout.
 */
public class RecommendPassMainFragmentBindingImpl extends RecommendPassMainFragmentBinding {
  /**
   * Slot 0 of the bindings array, the layout's root; the parent class has no field for it.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1;

  // View ids mapped to their index in the bindings array.
  static {
    // Slot 1 has no id entry: the ConstraintLayout container is picked up by its binding tag,
    // which the private constructor clears. Slots 2 to 6 listed here are why the public
    // constructor sizes the array at 7.
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.back, 2);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.help, 3);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.publish, 4);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.tab_layout, 5);
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.pager, 6);
  }

  public RecommendPassMainFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
          return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  private RecommendPassMainFragmentBindingImpl(DataBindingComponent bindingComponent, View root,  Object[] bindings) {
    // Argument order follows the parent constructor, not slot order: slot 2 is back, 1 is
    // container, 3 is help, 6 is pager, 4 is publish and 5 is the tab layout.
    super(bindingComponent, root, 0
        , (View) bindings[2]
        , (ConstraintLayout) bindings[1]
        , (ImageButton) bindings[3]
        , (ViewPager) bindings[6]
        , (ImageButton) bindings[4]
        , (TabLayout) bindings[5]
        );
    // Clears the binding tags on the container and the root layout now that mapBindings has read
    // them, before setRootTag attaches this binding to root.
    this.container.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called after all fields and tags are set, so the first rebind request sees a fully built
    // binding.
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
