/*
 * Typed binding for main_home_fragment, exposing six views: the CoordinatorLayout root, an
 * AppBarLayout, a CollapsingToolbarLayout, an ImageCycleView advertisement, a TabLayout and a
 * FrameLayout container. The constructor stores the views passed to it in its parameter order, and
 * the concrete binding fills that order from its mapped slots. The inflate and bind overloads
 * without a component argument fall through to the component versions with DataBindingUtil's
 * default component. Those versions inflate or bind the home layout through ViewDataBinding and
 * cast the result to this type.
 */
package com.bratavik.lottery.main.fragment;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratavik.lottery.core.widgets.ImageCycleView;

public abstract class MainHomeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageCycleView advertisement;

  @NonNull
  public final AppBarLayout barLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Views arrive positionally, so advertisement, barLayout and the rest have to keep the same
   * order as the concrete constructor's casts, or the wrong widget lands in a field.
   */
  protected MainHomeFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageCycleView advertisement, AppBarLayout barLayout, FrameLayout container,
      CoordinatorLayout coordinator, CollapsingToolbarLayout collapsingToolbar,
      TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertisement = advertisement;
    this.barLayout = barLayout;
    this.container = container;
    this.coordinator = coordinator;
    this.collapsingToolbar = collapsingToolbar;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public static MainHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MainHomeFragmentBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated view is added to it.
    return (MainHomeFragmentBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_home_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MainHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return (MainHomeFragmentBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_home_fragment, null, false, component);
  }

  @Deprecated
  public static MainHomeFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing home layout view instead of inflating a new one.
    return (MainHomeFragmentBinding)android.databinding.ViewDataBinding.bind(component, view, com.bratavik.lottery.main.MainResources.layout.main_home_fragment);
  }
}
