/*
 * Builds the columnist home page binding by walking the inflated view tree once into a twelve-slot
 * array. The slots are then passed to the parent constructor as typed views. Views with ids are
 * placed at fixed slots through sViewsWithIds, while the outer LinearLayout and the RelativeLayout
 * fill slots 0 and 1. The layout declares no variables or observed values, so after the
 * constructor's first invalidateAll the only work left for executeBindings is clearing the dirty
 * flag.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class InformationColumnistHomePageBindingImpl extends InformationColumnistHomePageBinding {
  /**
   * No included layouts, so mapBindings gets null for that table.
   */
  @android.support.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array from mapBindings. Ids for slots 2 to 11 are listed
   * here; slots 0 and 1 are filled without an entry in this table.
   */
  @android.support.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(com.bratavik.lottery.member.R.id.information_columnist_homepage_button_left, 2);
    sViewsWithIds.put(com.bratavik.lottery.member.R.id.information_columnist_homepage_title, 3);
    sViewsWithIds.put(com.bratavik.lottery.member.R.id.information_columnist_homepage_button_right, 4);
    sViewsWithIds.put(com.bratavik.lottery.member.R.id.information_columnist_homepage_coordinator, 5);
    sViewsWithIds.put(com.bratavik.lottery.member.R.id.information_columnist_homepage_bar, 6);
    sViewsWithIds.put(com.bratavik.lottery.member.R.id.information_columnist_homepage_info, 7);
    sViewsWithIds.put(com.bratavik.lottery.member.R.id.information_columnist_homepage_avatar, 8);
    sViewsWithIds.put(com.bratavik.lottery.member.R.id.information_columnist_homepage_name, 9);
    sViewsWithIds.put(com.bratavik.lottery.member.R.id.information_columnist_homepage_bio, 10);
    sViewsWithIds.put(com.bratavik.lottery.member.R.id.recommend_app_user_main_container, 11);
  }
  // views
  @android.support.annotation.NonNull
  private final LinearLayout rootLayout2;

  /**
   * 12 is the array size, one slot for each index 0 to 11 that the private constructor reads.
   */
  public InformationColumnistHomePageBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private InformationColumnistHomePageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means nothing is observed. Each cast must match the view class in
    // the layout, or construction fails with ClassCastException; for example slot 8, the avatar
    // id, becomes avatarImage.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[1]
        , (CircleImageView) bindings[8]
        , (AppBarLayout) bindings[6]
        , (TextView) bindings[10]
        , (View) bindings[2]
        , (ImageView) bindings[4]
        , (CoordinatorLayout) bindings[5]
        , (ConstraintLayout) bindings[7]
        , (TextView) bindings[9]
        , (TextView) bindings[3]
        , (FrameLayout) bindings[11]
        );
    // Clearing the tag that mapBindings read leaves it free for other code that uses this view.
    this.rootLayout.setTag(null);
    // rootLayout2 keeps slot 0, the outer LinearLayout, separate from the parent's rootLayout,
    // which is slot 1.
    this.rootLayout2 = (LinearLayout) bindings[0];
    this.rootLayout2.setTag(null);
    // Stores this binding on the root view so a later bind call on that view can return it.
    setRootTag(root);
    // Schedules one binding pass; hasPendingBindings stays true until that pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x1L is the only dirty bit this class defines, and setting it replaces whatever was
        // pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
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
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end
    */
}
