/*
 * Abstract binding for the lottery_guess_diamod_detail layout, exposing its detail text view and
 * container as final fields; it declares no bindable variable. Static inflate and bind overloads
 * fill in DataBindingUtil's default component, call the ViewDataBinding helpers with this layout's
 * id and cast the result, which GuessDiamodDetailBindingImpl provides.
 */
package com.bratavik.lottery.guess.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.guess.R2;

public abstract class GuessDiamodDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView detailText;

  @NonNull
  public final RelativeLayout detailContainer;

  /**
   * GuessDiamodDetailBindingImpl passes 0 for localFieldCount, since it watches no observable.
   */
  protected GuessDiamodDetailBinding(Object bindingComponent, View root_, int localFieldCount,
      TextView detailText, RelativeLayout detailContainer) {
    super(bindingComponent, root_, localFieldCount);
    this.detailText = detailText;
    this.detailContainer = detailContainer;
  }

  @NonNull
  public static GuessDiamodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static GuessDiamodDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuessDiamodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object component) {
    // With attachToParent true the new view is added to root; otherwise root only supplies layout
    // parameters.
    return (GuessDiamodDetailBinding)
        ViewDataBinding.inflateInternal(inflater, R2.Layout.lottery_guess_diamod_detail, root, attachToParent, component);
  }

  @NonNull
  public static GuessDiamodDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GuessDiamodDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned view is detached and has no parent layout parameters.
    return (GuessDiamodDetailBinding)
        ViewDataBinding.inflateInternal(inflater, R2.Layout.lottery_guess_diamod_detail, null, false, component);
  }

  @Deprecated
  public static GuessDiamodDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails with an IllegalArgumentException from DataBinderMapperImpl when the view's tag is not
    // this layout's.
    return (GuessDiamodDetailBinding)bind(component, view, R2.Layout.lottery_guess_diamod_detail);
  }
}
