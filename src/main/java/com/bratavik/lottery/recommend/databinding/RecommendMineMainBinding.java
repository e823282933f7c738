/*
 * Typed access to the five named views of the recommend_mine_main layout: a header container with
 * left and right buttons, a radio-group menu and a frame container. No data variables are
 * declared, so code uses the binding only to reach views. Every factory overload resolves to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the recommend_mine_main layout id
 * and casts the result.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

public abstract class RecommendMineMainBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so only View methods such as setOnClickListener are available without a
   * cast.
   */
  @android.support.annotation.NonNull
  public final View headerButtonLeft;

  @android.support.annotation.NonNull
  public final ImageView headerButtonRight;

  /**
   * Header container; the subclass finds it through its binding tag rather than an id and clears
   * that tag after construction.
   */
  @android.support.annotation.NonNull
  public final ConstraintLayout headerContainer;

  /**
   * Frame container; this binding only exposes it and sets no contents.
   */
  @android.support.annotation.NonNull
  public final FrameLayout mineMainContainer;

  /**
   * Radio group menu; checking one button inside it unchecks the others, as RadioGroup does.
   */
  @android.support.annotation.NonNull
  public final RadioGroup mineMainMenu;

  /**
   * Arguments arrive from the subclass, taken in this order from slots 2, 4, 1, 5 and 3 of its
   * mapped view array.
   */
  protected RecommendMineMainBinding(Object bindingComponent, View root, int localFieldCount,
      View headerButtonLeft, ImageView headerButtonRight, ConstraintLayout headerContainer,
      FrameLayout mineMainContainer, RadioGroup mineMainMenu) {
    super(bindingComponent, root, localFieldCount);
    this.headerButtonLeft = headerButtonLeft;
    this.headerButtonRight = headerButtonRight;
    this.headerContainer = headerContainer;
    this.mineMainContainer = mineMainContainer;
    this.mineMainMenu = mineMainMenu;
  }
  /**
   * Inflates into an optional parent; root may be null when attachToRoot is false.
   */
  @android.support.annotation.NonNull
  public static RecommendMineMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static RecommendMineMainBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @android.support.annotation.NonNull
  public static RecommendMineMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendMineMainBinding>inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_mine_main, root, attachToRoot, component);
  }
  /**
   * Inflates with no parent and the default component.
   */
  @android.support.annotation.NonNull
  public static RecommendMineMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @android.support.annotation.NonNull
  public static RecommendMineMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendMineMainBinding>inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_mine_main, null, false, component);
  }
  /**
   * Casts whatever binding ViewDataBinding.bind resolves for this layout id on the given view.
   */
  @Deprecated
  public static RecommendMineMainBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object component) {
    return (RecommendMineMainBinding) ViewDataBinding.bind(component, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_mine_main);
  }
}
