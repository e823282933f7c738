/*
 * Holds typed references to the views of the recommend_fragment layout and offers static factories
 * that create this binding or attach it to a view. Each inflate overload ends in
 * ViewDataBinding.inflateInternal, and each bind overload ends in ViewDataBinding.bind. All of
 * them are keyed by R.layout.recommend_fragment, so changing the layout id means touching every
 * one. The shorter overloads fill in DataBindingUtil's default component before delegating.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bratavik.lottery.recommend.R;

/**
 * Abstract, so callers get instances only from the static factories, which return a concrete
 * subclass that passes in the views it has already found.
 */
public abstract class RecommendFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageButton leftButton;

  @NonNull
  public final ImageButton rightButton;

  @NonNull
  public final RadioGroup tabGroup;

  @NonNull
  public final ImageButton floatingButton;

  /**
   * The base class receives the root view and the count of locally observed fields first. Each
   * view field is final and is assigned exactly once after that call.
   */
  protected RecommendFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout content, RelativeLayout header, ImageButton leftButton, ImageButton rightButton,
      RadioGroup tabGroup, ImageButton floatingButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.header = header;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.tabGroup = tabGroup;
    this.floatingButton = floatingButton;
  }

  @NonNull
  public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast depends on the layout id mapping to this binding class, because inflateInternal
    // returns the base type.
    return (RecommendFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recommend_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view comes back without a parent.
    return (RecommendFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recommend_fragment, null, false, component);
  }

  @Deprecated
  public static RecommendFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view hierarchy that was already inflated from recommend_fragment instead of
    // inflating a new one.
    return (RecommendFragmentBinding)ViewDataBinding.bind(component, view, R.layout.recommend_fragment);
  }
}
