/*
 * Abstract binding type for member_pay_password_main. It exposes no views as fields and carries
 * only the bindable PayPasswordPresenter. Callers get an instance through the static inflate or
 * bind overloads, which default the binding component via DataBindingUtil and pass the layout id
 * to ViewDataBinding. They then hand over the presenter through the abstract setPresenter, which
 * lets the subclass flag the change and schedule a rebind.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.member.profile.PayPasswordPresenter;

public abstract class MemberPayPasswordMainBindingBase extends ViewDataBinding {

  /**
   * Null until the subclass's setPresenter stores it, and getPresenter returns it unchanged.
   */
  @android.databinding.Bindable
  protected PayPasswordPresenter presenter;
  
  /**
   * Takes no view parameters, because the subclass keeps its row layouts private.
   */
  protected MemberPayPasswordMainBindingBase(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
  
  @android.support.annotation.NonNull
  public static MemberPayPasswordMainBindingBase inflate(
      @android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the deprecated overload, which performs the inflation.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static MemberPayPasswordMainBindingBase bind(@android.support.annotation.NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * Implemented by the subclass that owns the dirty flags, so that a presenter change can mark the
   * binding and request executeBindings.
   */
  public abstract void setPresenter(@android.support.annotation.Nullable PayPasswordPresenter presenter);
  
  @android.support.annotation.Nullable
  public PayPasswordPresenter getPresenter() {
    return presenter;
  }
  
  @Deprecated
  @android.support.annotation.NonNull
  public static MemberPayPasswordMainBindingBase inflate(
      @android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @android.support.annotation.Nullable Object bindingComponent) {
    // The cast relies on inflateInternal returning the binding for member_pay_password_main, which
    // must extend this class.
    return (MemberPayPasswordMainBindingBase)ViewDataBinding.inflateInternal(inflater, 
        com.bratavik.lottery.member.MemberResources.Layout.member_pay_password_main, root, 
        attachToRoot, bindingComponent);
  }
  
  @android.support.annotation.NonNull
  public static MemberPayPasswordMainBindingBase inflate(
      @android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  @android.support.annotation.NonNull
  public static MemberPayPasswordMainBindingBase inflate(
      @android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable Object bindingComponent) {
    // Inflates with a null parent and attachToRoot false, so the returned view is detached.
    return (MemberPayPasswordMainBindingBase)ViewDataBinding.inflateInternal(inflater, 
        com.bratavik.lottery.member.MemberResources.Layout.member_pay_password_main, null, 
        false, bindingComponent);
  }
  
  @Deprecated
  public static MemberPayPasswordMainBindingBase bind(@android.support.annotation.NonNull View view,
      @android.support.annotation.Nullable Object bindingComponent) {
    // ViewDataBinding's three-argument helper looks up the binding for this layout on a view that
    // is already inflated.
    return (MemberPayPasswordMainBindingBase)bind(bindingComponent, view, 
        com.bratavik.lottery.member.MemberResources.Layout.member_pay_password_main);
  }
}
