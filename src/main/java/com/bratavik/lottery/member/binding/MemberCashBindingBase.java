/*
 * Abstract binding type for member_cash_main. It holds a frame container, two CheckedTextView
 * tabs, a title and a divider as final fields that are set once at construction. Unlike the login
 * and pay-password bindings, it declares no bindable variable, so subclasses only map views. The
 * static inflate and bind overloads supply DataBindingUtil's default component when none is given,
 * delegate to ViewDataBinding with the layout id, and cast the result to this type.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class MemberCashBindingBase extends ViewDataBinding {
  @android.support.annotation.NonNull
  public final FrameLayout containerLayout;
  /**
   * The tabs are CheckedTextViews, so their checked state lives in the views themselves and not in
   * this binding.
   */
  @android.support.annotation.NonNull
  public final CheckedTextView tabOneView;
  @android.support.annotation.NonNull
  public final CheckedTextView tabTwoView;
  @android.support.annotation.NonNull
  public final TextView titleView;
  @android.support.annotation.NonNull
  public final View divider;
  
  /**
   * Parameters must come in the order the subclass casts them from its slot array, and a wrong
   * cast fails only when the constructor runs.
   */
  protected MemberCashBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerLayout, CheckedTextView tabOneView, CheckedTextView tabTwoView,
      TextView titleView, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.tabOneView = tabOneView;
    this.tabTwoView = tabTwoView;
    this.titleView = titleView;
    this.divider = divider;
  }
  
  @android.support.annotation.NonNull
  public static MemberCashBindingBase inflate(
      @android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the deprecated four-argument overload, which performs the
    // inflation.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static MemberCashBindingBase bind(@android.support.annotation.NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  @android.support.annotation.NonNull
  public static MemberCashBindingBase inflate(
      @android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @android.support.annotation.Nullable Object bindingComponent) {
    // inflateInternal inflates member_cash_main, attaching it to root only when attachToRoot is
    // true, and the cast assumes that layout's binding extends this class.
    return (MemberCashBindingBase)ViewDataBinding.inflateInternal(inflater, 
        com.bratavik.lottery.member.MemberResources.Layout.member_cash_main, root, attachToRoot, 
        bindingComponent);
  }
  
  @android.support.annotation.NonNull
  public static MemberCashBindingBase inflate(
      @android.support.annotation.NonNull LayoutInflater inflater) {
    // The parentless overload inflates with a null root and attachToRoot false, so the caller
    // attaches the returned root itself.
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  @android.support.annotation.NonNull
  public static MemberCashBindingBase inflate(
      @android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable Object bindingComponent) {
    return (MemberCashBindingBase)ViewDataBinding.inflateInternal(inflater, 
        com.bratavik.lottery.member.MemberResources.Layout.member_cash_main, null, false, 
        bindingComponent);
  }
  
  @Deprecated
  public static MemberCashBindingBase bind(@android.support.annotation.NonNull View view,
      @android.support.annotation.Nullable Object bindingComponent) {
    // This is ViewDataBinding's three-argument helper, with the component first, which looks up
    // the binding for member_cash_main on an already inflated view.
    return (MemberCashBindingBase)bind(bindingComponent, view, 
        com.bratavik.lottery.member.MemberResources.Layout.member_cash_main);
  }
}
