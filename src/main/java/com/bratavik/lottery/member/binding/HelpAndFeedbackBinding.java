/*
 * Holds the views of the member_help_and_feedback layout for typed access: an image view, a view
 * pager and a tab layout, each a final field set once in the constructor. Callers get an instance
 * in one of two ways: the static inflate methods build the layout, and bind wraps a view that is
 * already inflated. The short overloads add DataBindingUtil's default component and pass the call
 * on to the deprecated overloads, which hand the layout id to ViewDataBinding and cast the result
 * back to this type.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratavik.lottery.member.MemberResources;

public abstract class HelpAndFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final ViewPager viewPager;
  @NonNull
  public final TabLayout tabLayout;

  /**
   * A subclass supplies the views it resolved from the layout, and _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected HelpAndFeedbackBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView, ViewPager viewPager,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static HelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static HelpAndFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only if the layout id resolves to a binding of this type; root may be null,
    // and attachToRoot decides whether the inflated tree is added to it.
    return (HelpAndFeedbackBinding) ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_help_and_feedback, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static HelpAndFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With a null root and attachToRoot false, the caller must add the returned root view to a
    // parent itself.
    return (HelpAndFeedbackBinding) ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_help_and_feedback, null, false, bindingComponent);
  }

  @Deprecated
  public static HelpAndFeedbackBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (HelpAndFeedbackBinding)bind(bindingComponent, view, MemberResources.Layout.member_help_and_feedback);
  }
}
