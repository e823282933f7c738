/*
 * Abstract binding for one row of the diamond detail list: it holds the row's container, title,
 * subtitle, icon and label views, and keeps the DiamondDetailViewModel in detail. Static inflate
 * and bind overloads supply DataBindingUtil's default component, use the layout id
 * lottery_guess_diamond_detail_item and cast the returned binding.
 * GuessDiamondDetailItemBindingImpl supplies the view mapping and setDetail.
 */
package com.bratavik.lottery.guess.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.guess.R2;
import com.bratavik.lottery.guess.diamond.DiamondDetailViewModel;

public abstract class GuessDiamondDetailItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @Bindable
  protected DiamondDetailViewModel detail;

  /**
   * GuessDiamondDetailItemBindingImpl passes 5 here, one slot per observable of the view model it
   * watches.
   */
  protected GuessDiamondDetailItemBinding(Object bindingComponent, View root_, int localFieldCount,
      LinearLayout itemContainer, TextView titleText, TextView subtitleText, ImageView iconImage,
      TextView labelText) {
    super(bindingComponent, root_, localFieldCount);
    this.itemContainer = itemContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @NonNull
  public static GuessDiamondDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static GuessDiamondDetailItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public DiamondDetailViewModel getDetail() {
    return detail;
  }

  public abstract void setDetail(@Nullable DiamondDetailViewModel detail);

  @Deprecated
  @NonNull
  public static GuessDiamondDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object component) {
    // root supplies layout parameters; attachToParent true also adds the row to it.
    return (GuessDiamondDetailItemBinding)
        ViewDataBinding.inflateInternal(inflater, R2.Layout.lottery_guess_diamond_detail_item, root, attachToParent, component);
  }

  @NonNull
  public static GuessDiamondDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuessDiamondDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row is neither attached nor given parent layout
    // parameters.
    return (GuessDiamondDetailItemBinding)
        ViewDataBinding.inflateInternal(inflater, R2.Layout.lottery_guess_diamond_detail_item, null, false, component);
  }

  @Deprecated
  public static GuessDiamondDetailItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Throws an IllegalArgumentException from DataBinderMapperImpl if the view's tag is not
    // "layout/lottery_guess_diamond_detail_item_0".
    return (GuessDiamondDetailItemBinding)bind(component, view, R2.Layout.lottery_guess_diamond_detail_item);
  }
}
