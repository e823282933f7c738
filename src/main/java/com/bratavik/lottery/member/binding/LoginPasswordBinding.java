/*
 * Abstract binding type for member_login_password. It exposes the two password text views as final
 * fields, holds a bindable SecurityViewModel and offers static inflate and bind factories. The
 * non-deprecated factories fill in DataBindingUtil's default component and fall through to the
 * deprecated overloads, which pass the layout id to ViewDataBinding and cast the result.
 * Subclasses must implement setViewModel, because they own the dirty flags that schedule a rebind.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.member.profile.SecurityViewModel;

public abstract class LoginPasswordBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the slot array that a subclass maps, and never reassigned.
   */
  @android.support.annotation.NonNull 
  public final TextView changePasswordText;
  @android.support.annotation.NonNull
  public final TextView forgetPasswordText;

  /**
   * Written only through a subclass's setViewModel, and getViewModel returns it as it is, so it is
   * null until a model is set.
   */
  @android.databinding.Bindable
  protected SecurityViewModel viewModel;
  
  /**
   * _localFieldCount is the number of observed local fields, and MemberLoginPasswordBinding passes
   * 0.
   */
  protected LoginPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView changePasswordText, TextView forgetPasswordText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changePasswordText = changePasswordText;
    this.forgetPasswordText = forgetPasswordText;
  }
    
  @android.support.annotation.NonNull
  public static LoginPasswordBinding inflate(
      @android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload, which does the actual inflation.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static LoginPasswordBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public abstract void setViewModel(@android.support.annotation.Nullable SecurityViewModel viewModel);
  
  @android.support.annotation.Nullable
  public SecurityViewModel getViewModel() {
    return viewModel;
  }
    
  @Deprecated
  @android.support.annotation.NonNull
  public static LoginPasswordBinding inflate(
      @android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @android.support.annotation.Nullable Object bindingComponent) {
    // inflateInternal inflates member_login_password and returns its binding, and the cast assumes
    // that layout's binding extends this class.
    return (LoginPasswordBinding)ViewDataBinding.inflateInternal(inflater, 
        com.bratavik.lottery.member.MemberResources.Layout.member_login_password, root, 
        attachToRoot, bindingComponent);
  }
  
  @android.support.annotation.NonNull
  public static LoginPasswordBinding inflate(
      @android.support.annotation.NonNull LayoutInflater inflater) {
    // Without a parent, the two-argument overload inflates with a null root and attachToRoot
    // false, so the view comes back detached.
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
    
  @Deprecated
  @android.support.annotation.NonNull
  public static LoginPasswordBinding inflate(
      @android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable Object bindingComponent) {
    return (LoginPasswordBinding)ViewDataBinding.inflateInternal(inflater, 
        com.bratavik.lottery.member.MemberResources.Layout.member_login_password, null, false, 
        bindingComponent);
  }
  
  @Deprecated
  public static LoginPasswordBinding bind(@android.support.annotation.NonNull View view,
      @android.support.annotation.Nullable Object bindingComponent) {
    // This three-argument bind, with the component first, is ViewDataBinding's helper and not a
    // call back into the two-argument overload here.
    return (LoginPasswordBinding)bind(bindingComponent, view, 
        com.bratavik.lottery.member.MemberResources.Layout.member_login_password);
  }
}
