/*
 * Gives HelpAndFeedbackBinding a concrete form that finds its views by id and binds no variables.
 * mapBindings fills an array using the static table, which puts three view ids in slots 1 to 3;
 * slot 0 holds the root LinearLayout. The private constructor picks the views out of those slots
 * in the order the parent constructor expects. With nothing bound, executeBindings only clears the
 * dirty flag that invalidateAll sets.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.member.MemberResources;

public class HelpAndFeedbackBindingImpl extends HelpAndFeedbackBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each slot number here must match an index read in the private constructor: 1 is the tab
    // layout, 2 the badge image and 3 the pager.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(MemberResources.Id.help_and_feedback_tab, 1);
    sViewsWithIds.put(MemberResources.Id.feedback_tab_badge_view, 2);
    sViewsWithIds.put(MemberResources.Id.help_and_feedback_pager, 3);
  }

  // every flag set: all bindings start out pending
  private long mDirtyFlags = 0xffffffffffffffffL;

  // views
  @NonNull
  private final LinearLayout mRoot;

  public HelpAndFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 4 sizes the array: the root in slot 0 plus the three mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private HelpAndFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.support.v4.view.ViewPager) bindings[3]
        , (android.support.design.widget.TabLayout) bindings[1]
        );
    this.mRoot = (android.widget.LinearLayout) bindings[0];
    // The root's own tag is cleared, and setRootTag then stores this binding on root.
    this.mRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used, since there are no variables; any nonzero value makes
        // hasPendingBindings report true until executeBindings runs.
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
    // Returns true for every id, so no caller is ever told that a variable is unknown to this
    // layout.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0x0L;
    }
  }
}
