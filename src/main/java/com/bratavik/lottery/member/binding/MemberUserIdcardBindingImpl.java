/*
 * Builds the id card binding by mapping the inflated tree into a four-slot array and handing slots
 * 1 to 3 to the parent as typed views. The layout declares no variables and observes nothing, so
 * the constructor's invalidateAll leads to a pass that only clears the dirty flag.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MemberUserIdcardBindingImpl extends MemberUserIdcardBinding {
  @android.support.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 1 to 3 come from these ids; slot 0, the root LinearLayout, is found without an entry
   * here.
   */
  @android.support.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(com.bratavik.lottery.member.R.id.id_card_view, 1);
    sViewsWithIds.put(com.bratavik.lottery.member.R.id.member_real_name, 2);
    sViewsWithIds.put(com.bratavik.lottery.member.R.id.member_identity, 3);
  }
  // views
  @android.support.annotation.NonNull
  private final LinearLayout rootLayout;

  /**
   * 4 is the array size, one slot for each index 0 to 3.
   */
  public MemberUserIdcardBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private MemberUserIdcardBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots feed the parent by argument position, not by slot number. Slot 3, the member_identity
    // id, becomes identityText, and slot 2, member_real_name, becomes realNameText. The count 0
    // means nothing is observed.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag that mapBindings read on the root, so it is free for other code.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and requests the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x1L is the only bit defined here, and it replaces any earlier value.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // True from construction or invalidateAll until executeBindings runs.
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
