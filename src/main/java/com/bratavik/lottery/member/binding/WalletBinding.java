/*
 * Concrete binding for the member wallet layout: an id table assigns the diamond, cash and
 * bankcard text views and the main FrameLayout container to slots 1 to 4, and slot 0 holds the
 * root LinearLayout. The constructor passes the four views to WalletMainBinding and keeps the root
 * itself. With no variables or observed fields, its only state is a dirty bit that invalidateAll
 * sets to 0x1 and executeBindings clears.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.member.MemberResources;

public class WalletBinding extends WalletMainBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(MemberResources.Id.member_wallet_diamond, 1);
    sViewsWithIds.put(MemberResources.Id.member_wallet_cash, 2);
    sViewsWithIds.put(MemberResources.Id.member_wallet_bankcard, 3);
    sViewsWithIds.put(MemberResources.Id.member_wallet_main_container, 4);
  }

  // views
  @NonNull
  private final LinearLayout rootContainer;

  /**
   * -1 marks the binding pending from construction; invalidateAll then sets it to 0x1, and
   * hasPendingBindings stays true until the first executeBindings.
   */
  private long dirtyFlags = -1;

  public WalletBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // 5 is the array size: the root plus the four mapped ids.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private WalletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed as bankcard, cash, diamond, then container, the reverse of the id table's
    // order. The argument order, not the table, decides which parent parameter each view fills.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        , (FrameLayout) bindings[4]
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
