/*
 * Binding for the recommend_ranking_list_item layout that exposes no views directly, only a
 * bindable RecommendRankingViewModel item. The factories inflate or bind that layout through
 * ViewDataBinding and cast the result to this type. The overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(). The item is read with getItem and set only through the
 * abstract setItem, so what it does to the views depends on the concrete subclass.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.recommend.viewmodels.RecommendRankingViewModel;

public abstract class RecommendRankingListItemBinding extends ViewDataBinding {
  @Bindable
  protected RecommendRankingViewModel item;

  /**
   * With no view fields, subclasses pass only the root view and the number of observable fields
   * they track.
   */
  protected RecommendRankingListItemBinding(Object bindingComponent, View root, int localFieldCount
      ) {
    super(bindingComponent, root, localFieldCount);
  }
  /**
   * Inflates into an optional parent; with attachToRoot false the parent only supplies layout
   * parameters.
   */
  @android.support.annotation.NonNull
  public static RecommendRankingListItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Binds a view already inflated from recommend_ranking_list_item, using the default component.
   */
  public static RecommendRankingListItemBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @android.support.annotation.NonNull
  public static RecommendRankingListItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendRankingListItemBinding>inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_ranking_list_item, root, attachToRoot, component);
  }
  @android.support.annotation.NonNull
  public static RecommendRankingListItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Parentless inflate with an explicit component, the same as the four-argument form with null
   * and false.
   */
  @Deprecated
  @android.support.annotation.NonNull
  public static RecommendRankingListItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendRankingListItemBinding>inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_ranking_list_item, null, false, component);
  }
  @Deprecated
  public static RecommendRankingListItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object component) {
    return (RecommendRankingListItemBinding) ViewDataBinding.bind(component, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_ranking_list_item);
  }

  /**
   * Returns the stored model as is, null before any setItem.
   */
  @android.support.annotation.Nullable
  public RecommendRankingViewModel getItem() {
    return item;
  }

  /**
   * Implemented by the concrete binding, which decides how the model reaches the views; null is
   * allowed.
   */
  public abstract void setItem(@android.support.annotation.Nullable RecommendRankingViewModel item);
}
