/*
 * Typed binding for main_home_entrance_pager, whose only exposed view is the RecyclerView
 * entranceList. The inflate and bind overloads without a component argument supply
 * DataBindingUtil's default component and delegate to the component versions. Those inflate or
 * bind this layout through ViewDataBinding and cast the result. The constructor only stores the
 * list.
 */
package com.bratavik.lottery.main.fragment;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class MainHomeEntrancePagerBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView entranceList;

  /**
   * entranceList is the view the concrete binding maps to slot 0, the layout's root.
   */
  protected MainHomeEntrancePagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView entranceList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.entranceList = entranceList;
  }

  @NonNull
  public static MainHomeEntrancePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null; with attachToRoot false the returned binding's root is not added to it.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MainHomeEntrancePagerBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainHomeEntrancePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (MainHomeEntrancePagerBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_home_entrance_pager, root, attachToRoot, component);
  }

  @NonNull
  public static MainHomeEntrancePagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment.
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainHomeEntrancePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MainHomeEntrancePagerBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_home_entrance_pager, null, false, component);
  }

  @Deprecated
  public static MainHomeEntrancePagerBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view of this layout instead of inflating a new one.
    return (MainHomeEntrancePagerBinding)android.databinding.ViewDataBinding.bind(component, view, com.bratavik.lottery.main.MainResources.layout.main_home_entrance_pager);
  }
}
