/*
 * Holds the DrawingHistoryItemViewModel for the member_user_drawing_history_item layout and offers
 * static ways to inflate that layout or attach a binding to an existing view. It exposes no view
 * fields, so callers work through the view model and the root view. setViewModel is left to a
 * subclass, while getViewModel returns the stored value. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which call the ViewDataBinding
 * helpers with this layout id.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.member.profile.DrawingHistoryItemViewModel;

public abstract class MemberUserDrawingHistoryItemBinding extends ViewDataBinding {
  /**
   * Protected so a subclass's setViewModel can store it. Bindable gives it a BR id for property
   * change notices.
   */
  @android.databinding.Bindable
  protected DrawingHistoryItemViewModel viewModel;

  /**
   * Only the base fields are set, because no views are kept as fields here.
   */
  protected MemberUserDrawingHistoryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * A subclass decides how storing a new model schedules the update of the views.
   */
  public abstract void setViewModel(@android.support.annotation.Nullable DrawingHistoryItemViewModel viewModel);

  @android.support.annotation.Nullable
  public DrawingHistoryItemViewModel getViewModel() {
    return viewModel;
  }

  @android.support.annotation.NonNull
  public static MemberUserDrawingHistoryItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @android.support.annotation.NonNull
  public static MemberUserDrawingHistoryItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  public static MemberUserDrawingHistoryItemBinding bind(@android.support.annotation.NonNull View view) {
    // Attaches a binding to a view already inflated from this layout.
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @android.support.annotation.NonNull
  public static MemberUserDrawingHistoryItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
    // The cast holds because inflateInternal is given this layout's id.
    return (MemberUserDrawingHistoryItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.R.layout.member_user_drawing_history_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @android.support.annotation.NonNull
  public static MemberUserDrawingHistoryItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return (MemberUserDrawingHistoryItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.R.layout.member_user_drawing_history_item, null, false, bindingComponent);
  }

  @Deprecated
  public static MemberUserDrawingHistoryItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
    // Finds or creates the binding for this layout on the given view.
    return (MemberUserDrawingHistoryItemBinding)ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.member.R.layout.member_user_drawing_history_item);
  }
}
