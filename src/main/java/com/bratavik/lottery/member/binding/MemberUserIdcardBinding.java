/*
 * Gives typed access to the three views of the member_user_idcard layout and the static ways to
 * create or attach its binding. The subclass maps the views and passes them to the protected
 * constructor, which stores each one in a public final field. The overloads without a component
 * use DataBindingUtil's default component and delegate to the deprecated ones. Those call the
 * ViewDataBinding helpers with this layout id and cast the result. The layout has no variables, so
 * the binding serves for view access only.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class MemberUserIdcardBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; the NonNull marks rely on the subclass passing every view.
   */
  @android.support.annotation.NonNull
  public final LinearLayout idCardView;

  @android.support.annotation.NonNull
  public final TextView identityText;

  @android.support.annotation.NonNull
  public final TextView realNameText;

  /**
   * Arguments are stored by position, so the subclass must pass the views in this order.
   */
  protected MemberUserIdcardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout idCardView, TextView identityText, TextView realNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idCardView = idCardView;
    this.identityText = identityText;
    this.realNameText = realNameText;
  }

  @android.support.annotation.NonNull
  public static MemberUserIdcardBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @android.support.annotation.NonNull
  public static MemberUserIdcardBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MemberUserIdcardBinding bind(@android.support.annotation.NonNull View view) {
    // Wraps a view already inflated from this layout.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @android.support.annotation.NonNull
  public static MemberUserIdcardBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
    // The cast holds because inflateInternal is given this layout's id.
    return (MemberUserIdcardBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.R.layout.member_user_idcard, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @android.support.annotation.NonNull
  public static MemberUserIdcardBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return (MemberUserIdcardBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.R.layout.member_user_idcard, null, false, bindingComponent);
  }

  @Deprecated
  public static MemberUserIdcardBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
    // Finds or creates the binding for this layout on the given view.
    return (MemberUserIdcardBinding)ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.member.R.layout.member_user_idcard);
  }
}
