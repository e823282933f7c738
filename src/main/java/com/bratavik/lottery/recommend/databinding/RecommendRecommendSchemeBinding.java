/*
 * Typed access to the recommend_recommend_scheme layout: a scrolling tab area, a content frame and
 * two radio buttons. No variables are declared, so the binding serves only for view lookup. Every
 * factory overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * layout id and casts the result. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;

public abstract class RecommendRecommendSchemeBinding extends ViewDataBinding {
  /**
   * NestedScrollView holding the category tab area; this binding does not add any tabs to it.
   */
  @android.support.annotation.NonNull
  public final NestedScrollView categoryTabContainer;

  /**
   * Frame that other views can be placed into; the binding only exposes it.
   */
  @android.support.annotation.NonNull
  public final FrameLayout contentContainer;

  /**
   * Radio button with the id pass, read by the subclass from slot 3 of its view array.
   */
  @android.support.annotation.NonNull
  public final RadioButton passButton;

  /**
   * Radio button with the id single, read from slot 2, ahead of pass in the layout's id order.
   */
  @android.support.annotation.NonNull
  public final RadioButton singleButton;

  /**
   * The order here (scroll view, frame, pass, single) differs from the slot order, so the subclass
   * reorders its array when calling.
   */
  protected RecommendRecommendSchemeBinding(Object bindingComponent, View root, int localFieldCount,
      NestedScrollView categoryTabContainer, FrameLayout contentContainer, RadioButton passButton,
      RadioButton singleButton) {
    super(bindingComponent, root, localFieldCount);
    this.categoryTabContainer = categoryTabContainer;
    this.contentContainer = contentContainer;
    this.passButton = passButton;
    this.singleButton = singleButton;
  }
  /**
   * Inflates into an optional parent; root may be null when attachToRoot is false.
   */
  @android.support.annotation.NonNull
  public static RecommendRecommendSchemeBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Binds a view already inflated from recommend_recommend_scheme, using the default component.
   */
  public static RecommendRecommendSchemeBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @android.support.annotation.NonNull
  public static RecommendRecommendSchemeBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendRecommendSchemeBinding>inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_recommend_scheme, root, attachToRoot, component);
  }
  @android.support.annotation.NonNull
  public static RecommendRecommendSchemeBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Parentless inflate with an explicit component.
   */
  @Deprecated
  @android.support.annotation.NonNull
  public static RecommendRecommendSchemeBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendRecommendSchemeBinding>inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_recommend_scheme, null, false, component);
  }
  /**
   * Casts whatever binding ViewDataBinding.bind resolves for this layout id on the given view.
   */
  @Deprecated
  public static RecommendRecommendSchemeBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object component) {
    return (RecommendRecommendSchemeBinding) ViewDataBinding.bind(component, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_recommend_scheme);
  }
}
