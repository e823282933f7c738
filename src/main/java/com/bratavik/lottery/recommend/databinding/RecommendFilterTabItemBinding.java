/*
 * Typed view holder for the recommend_filter_tab_item layout, exposing its single TextView. Every
 * static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that same
 * layout id, and the library's concrete subclass comes back cast to this type. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(), so callers need only an
 * inflater, or an already inflated view for bind.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class RecommendFilterTabItemBinding extends ViewDataBinding {
  /**
   * Text view of the tab item, handed in by the subclass after it finds the view in the inflated
   * tree; final, so it stays fixed for the life of the binding.
   */
  @android.support.annotation.NonNull
  public final TextView tabItemText;

  protected RecommendFilterTabItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView tabItemText) {
    super(bindingComponent, root, localFieldCount);
    this.tabItemText = tabItemText;
  }
  /**
   * Inflates with an explicit parent; with attachToRoot false the parent only supplies layout
   * parameters, and root may be null.
   */
  @android.support.annotation.NonNull
  public static RecommendFilterTabItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Binds an existing view, which must come from recommend_filter_tab_item, since that layout id
   * is what picks the binding class.
   */
  public static RecommendFilterTabItemBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @android.support.annotation.NonNull
  public static RecommendFilterTabItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendFilterTabItemBinding>inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter_tab_item, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent, the same as passing null and false for root and attachToRoot.
   */
  @android.support.annotation.NonNull
  public static RecommendFilterTabItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @android.support.annotation.NonNull
  public static RecommendFilterTabItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendFilterTabItemBinding>inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter_tab_item, null, false, component);
  }
  @Deprecated
  public static RecommendFilterTabItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object component) {
    return (RecommendFilterTabItemBinding) ViewDataBinding.bind(component, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter_tab_item);
  }
}
