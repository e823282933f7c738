/*
 * Typed binding for the calculator list item layout, exposing its ImageView and a bindable
 * LotteryTypeEntry item. The inflate and bind overloads without a component argument delegate to
 * the ones that take one, supplying DataBindingUtil's default component. Those in turn ask
 * ViewDataBinding to inflate or bind main_fragment_calculator_list_item and cast the result to
 * this type. setItem is left abstract so the concrete binding can record the change and schedule a
 * rebind.
 */
package com.bratavik.lottery.main.fragment;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratavik.lottery.main.item.LotteryTypeEntry;

public abstract class MainCalculatorListItemBinding extends ViewDataBinding {
  @android.databinding.Bindable
  protected LotteryTypeEntry item;

  @NonNull
  public final ImageView image;

  protected MainCalculatorListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

  @NonNull
  public static MainCalculatorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MainCalculatorListItemBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public LotteryTypeEntry getItem() {
    return item;
  }

  @Deprecated
  @NonNull
  public static MainCalculatorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated view is added to it.
    return (MainCalculatorListItemBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_fragment_calculator_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static MainCalculatorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainCalculatorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view is inflated detached and without parent layout
    // params.
    return (MainCalculatorListItemBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_fragment_calculator_list_item, null, false, component);
  }

  @Deprecated
  public static MainCalculatorListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout instead of inflating a new one.
    return (MainCalculatorListItemBinding)android.databinding.ViewDataBinding.bind(component, view, com.bratavik.lottery.main.MainResources.layout.main_fragment_calculator_list_item);
  }

  public abstract void setItem(@Nullable LotteryTypeEntry item);
}
