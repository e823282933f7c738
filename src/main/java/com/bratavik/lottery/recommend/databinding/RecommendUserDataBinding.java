/*
 * Typed access to the recommend_user_data layout, exposing one LinearLayout named root. The static
 * factories inflate or bind that layout via ViewDataBinding and cast the result. The overloads
 * without a component use DataBindingUtil.getDefaultComponent(). No bindable variables are
 * declared, so the class serves only as a view holder.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class RecommendUserDataBinding extends ViewDataBinding {
  /**
   * This LinearLayout is kept apart from the binding's root view returned by getRoot(); the
   * constructor receives that view as view and this layout on its own.
   */
  @android.support.annotation.NonNull
  public final LinearLayout root;

  /**
   * The parameter is named view here because root is taken by the field; it is the inflated root
   * passed on to ViewDataBinding.
   */
  protected RecommendUserDataBinding(Object bindingComponent, View view, int localFieldCount,
      LinearLayout root) {
    super(bindingComponent, view, localFieldCount);
    this.root = root;
  }
  /**
   * Inflates into an optional parent; with attachToRoot false the parent only supplies layout
   * parameters.
   */
  @android.support.annotation.NonNull
  public static RecommendUserDataBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Binds a view already inflated from recommend_user_data, using the default component.
   */
  public static RecommendUserDataBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @android.support.annotation.NonNull
  public static RecommendUserDataBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendUserDataBinding>inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_user_data, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent and the default component.
   */
  @android.support.annotation.NonNull
  public static RecommendUserDataBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @android.support.annotation.NonNull
  public static RecommendUserDataBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendUserDataBinding>inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_user_data, null, false, component);
  }
  /**
   * Casts whatever binding ViewDataBinding.bind resolves for this layout id on the given view.
   */
  @Deprecated
  public static RecommendUserDataBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object component) {
    return (RecommendUserDataBinding) ViewDataBinding.bind(component, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_user_data);
  }
}
