/*
 * Concrete binding for the filter tab item: the constructor maps the inflated views into an array,
 * hands the TextView to the base class and keeps the root layout itself. One dirty flag tracks
 * whether a rebind is pending. Nothing is bound from data, so executeBindings only clears that
 * flag and setVariable stores nothing.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RecommendFilterTabItemBindingImpl extends RecommendFilterTabItemBinding {

  @android.support.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps the text view's id to slot 1 of the array that mapBindings fills; slot 0 is the root
   * layout.
   */
  @android.support.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.bratavik.lottery.recommend.RecommendResources.Id.recommend_tab_item_text, 1);
  }

  @android.support.annotation.NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts at -1, with every bit set, until the constructor's invalidateAll narrows it to 1.
   */
  private long dirtyFlags = -1L;

  public RecommendFilterTabItemBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent,
      @android.support.annotation.NonNull View root) {
    // Two slots: 0 for the root layout and 1 for the text view.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private RecommendFilterTabItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1]
      );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root layout's tag before setRootTag stores this binding on the root view, so a
    // later bind on that view can find it.
    this.rootLayout.setTag(null);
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
          // True from construction until the first executeBindings: the flag is 1 after
          // invalidateAll and 0 once bindings have run.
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
      return false ;
  }

  @Override
  public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

}
