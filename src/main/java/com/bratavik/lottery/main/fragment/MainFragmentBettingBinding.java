/*
 * Typed binding for the betting page layout, main_fragment_betting. It holds final references to
 * twelve views: a pull-to-refresh frame, a header title, an ad banner, several text rows, two
 * linear layouts, a separator, a loading state view and a declare button. The constructor only
 * stores the views it is given, and the concrete binding decides which mapped slot feeds which
 * parameter. The inflate and bind overloads without a component argument fall through to the
 * component versions with DataBindingUtil's default component. Those versions inflate or bind the
 * betting layout through ViewDataBinding and cast the result.
 */
package com.bratavik.lottery.main.fragment;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.ImageCycleView;
import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout;

public abstract class MainFragmentBettingBinding extends ViewDataBinding {
  @NonNull
  public final PtrClassicFrameLayout pullRefresh;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final ImageCycleView adBanner;

  @NonNull
  public final TextView analysisText;

  @NonNull
  public final TextView chartText;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final TextView probabilityText;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final View separator;

  @NonNull
  public final SimpleStateView loadingState;

  @NonNull
  public final Button declareButton;

  /**
   * Parameter order has to match the argument order in the concrete constructor, since both sides
   * pass twelve views positionally. Swapping two views of the same type, such as two TextViews,
   * would still compile but bind the wrong widgets.
   */
  protected MainFragmentBettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PtrClassicFrameLayout pullRefresh, TextView headerTitle, ImageCycleView adBanner,
      TextView analysisText, TextView chartText, LinearLayout containerLayout,
      LinearLayout middleLayout, TextView probabilityText, TextView resultText, View separator,
      SimpleStateView loadingState, Button declareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pullRefresh = pullRefresh;
    this.headerTitle = headerTitle;
    this.adBanner = adBanner;
    this.analysisText = analysisText;
    this.chartText = chartText;
    this.containerLayout = containerLayout;
    this.middleLayout = middleLayout;
    this.probabilityText = probabilityText;
    this.resultText = resultText;
    this.separator = separator;
    this.loadingState = loadingState;
    this.declareButton = declareButton;
  }

  @NonNull
  public static MainFragmentBettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component shortcut; root may be null, and attachToRoot decides whether the inflated
    // page is added to it.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MainFragmentBettingBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainFragmentBettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MainFragmentBettingBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_fragment_betting, root, attachToRoot, component);
  }

  @NonNull
  public static MainFragmentBettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent and no attachment.
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainFragmentBettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MainFragmentBettingBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_fragment_betting, null, false, component);
  }

  @Deprecated
  public static MainFragmentBettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from the betting layout instead of inflating a new one.
    return (MainFragmentBettingBinding)android.databinding.ViewDataBinding.bind(component, view, com.bratavik.lottery.main.MainResources.layout.main_fragment_betting);
  }
}
