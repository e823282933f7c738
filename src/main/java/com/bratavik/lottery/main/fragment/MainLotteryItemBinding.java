/*
 * Typed binding for main_lottery_item, holding a logo image, a title text, a badge image and a
 * subtitle text. It declares no bindable variable, so nothing here sets the views' content. The
 * overloads without a component argument delegate to the component versions with DataBindingUtil's
 * default component. Those versions inflate or bind the lottery item layout via ViewDataBinding
 * and cast the result to this type.
 */
package com.bratavik.lottery.main.fragment;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class MainLotteryItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView subtitleText;

  /**
   * The two ImageViews and two TextViews are positional. Swapping logoImage with badgeImage, or
   * titleText with subtitleText, would still compile, so the order has to match the order a
   * subclass passes them in.
   */
  protected MainLotteryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView logoImage, TextView titleText, ImageView badgeImage, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.badgeImage = badgeImage;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static MainLotteryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MainLotteryItemBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainLotteryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the row is added to it.
    return (MainLotteryItemBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_lottery_item, root, attachToRoot, component);
  }

  @NonNull
  public static MainLotteryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainLotteryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and no attachment.
    return (MainLotteryItemBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_lottery_item, null, false, component);
  }

  @Deprecated
  public static MainLotteryItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing lottery item view rather than inflating a new one.
    return (MainLotteryItemBinding)android.databinding.ViewDataBinding.bind(component, view, com.bratavik.lottery.main.MainResources.layout.main_lottery_item);
  }
}
