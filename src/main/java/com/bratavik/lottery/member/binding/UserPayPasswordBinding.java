/*
 * Concrete binding for the pay password screen: it finds the root LinearLayout and four views by
 * id through a fixed index table, then hands the switches, the dismiss text and the virtual
 * payment container to MemberChangePayRangeBinding. It declares no variables and no observed
 * fields, so its only state is one dirty bit. invalidateAll sets that bit and executeBindings
 * clears it without touching any view.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.member.MemberResources;

public class UserPayPasswordBinding extends MemberChangePayRangeBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Each id maps to a slot in the array mapBindings fills, and slot 0 is the root. The
    // constructor reads slots 1 to 4 back in the order the parent constructor expects, so an id
    // and its index must change together.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(MemberResources.Id.user_pay_password_payment, 1);
    sViewsWithIds.put(MemberResources.Id.user_pay_password_virtual_payment_container, 2);
    sViewsWithIds.put(MemberResources.Id.user_pay_password_virtual_payment, 3);
    sViewsWithIds.put(MemberResources.Id.user_pay_password_dismiss, 4);
  }

  // views
  @NonNull
  private final LinearLayout rootContainer;

  /**
   * -1 marks the binding pending from construction; invalidateAll then sets it to 0x1, and
   * hasPendingBindings stays true until the first executeBindings.
   */
  private long dirtyFlags = -1;

  public UserPayPasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 5 is the array size: the root plus the four mapped ids.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private UserPayPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed fields, which matches onFieldChange always reporting no change.
    super(bindingComponent, root, 0
        , (TextView) bindings[4]
        , (SwitchButton) bindings[1]
        , (SwitchButton) bindings[3]
        , (LinearLayout) bindings[2]
        );
    this.rootContainer = (LinearLayout) bindings[0];
    this.rootContainer.setTag(null);
    this.setRootTag(root);
    // rebind dirty fields
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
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
        this.dirtyFlags = 0;
    }
  }
}
