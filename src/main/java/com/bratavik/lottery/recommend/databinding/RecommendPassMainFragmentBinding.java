/*
 * Declares the public view fields of the pass main fragment screen and the static entry points
 * that inflate or bind that layout. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload. That overload calls
 * ViewDataBinding with the recommend_pass_main_fragment layout resource. A subclass such as
 * RecommendPassMainFragmentBindingImpl supplies the six views through the protected constructor.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * Binding for the recommend_pass_main_fragment layout.
 */
public abstract class RecommendPassMainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View back;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton helpButton;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageButton publishButton;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Stores the views exactly as the subclass passes them; the fields are final, so they stay fixed
   * for the life of the binding.
   */
  protected RecommendPassMainFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View back, ConstraintLayout container, ImageButton helpButton,
      ViewPager pager, ImageButton publishButton, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.container = container;
    this.helpButton = helpButton;
    this.pager = pager;
    this.publishButton = publishButton;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static RecommendPassMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing true for attachToRoot adds the inflated tree to root; with false, root only supplies
    // layout parameters for the new root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendPassMainFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendPassMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_pass_main_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendPassMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add binding.getRoot() to a
    // view hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendPassMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_pass_main_fragment, null, false, component);
  }

  @Deprecated
  public static RecommendPassMainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for the recommend_pass_main_fragment
    // layout id to this type.
    return (RecommendPassMainFragmentBinding)ViewDataBinding.bind(component, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_pass_main_fragment);
  }
}
