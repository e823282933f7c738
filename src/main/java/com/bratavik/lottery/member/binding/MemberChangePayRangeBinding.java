/*
 * Declares the typed view holder for the member_change_pay_range layout: a dismiss text, two
 * switch buttons and the container around the virtual payment switch, all set once by the subclass
 * constructor. The static inflate and bind methods funnel into ViewDataBinding with that layout
 * id. The overloads without a component argument fill in DataBindingUtil's default component, so
 * each call returns whichever concrete binding the library maps to the layout.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.member.MemberResources;

public abstract class MemberChangePayRangeBinding extends ViewDataBinding {
  @NonNull
  public final TextView dismissText;
  @NonNull
  public final SwitchButton paymentSwitch;
  @NonNull
  public final SwitchButton virtualPaymentSwitch;
  @NonNull
  public final LinearLayout virtualPaymentContainer;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * come from the subclass's index lookup, so their order must match its binding array.
   */
  protected MemberChangePayRangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dismissText, SwitchButton paymentSwitch, SwitchButton virtualPaymentSwitch,
      LinearLayout virtualPaymentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dismissText = dismissText;
    this.paymentSwitch = paymentSwitch;
    this.virtualPaymentSwitch = virtualPaymentSwitch;
    this.virtualPaymentContainer = virtualPaymentContainer;
  }

  @NonNull
  public static MemberChangePayRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static MemberChangePayRangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberChangePayRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // attachToRoot follows LayoutInflater rules, so with a null root the returned binding's root
    // view is not attached to any parent.
    return ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_change_pay_range, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static MemberChangePayRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberChangePayRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Same as the four-argument form with a null root and no attachment, so the caller places the
    // returned root view itself.
    return ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_change_pay_range, null, false, _bindingComponent);
  }

  @Deprecated
  public static MemberChangePayRangeBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Binds an already inflated view; the cast relies on the layout id mapping to a subclass of
    // this type.
    return (MemberChangePayRangeBinding) ViewDataBinding.bind(_bindingComponent, view, MemberResources.Layout.member_change_pay_range);
  }
}
