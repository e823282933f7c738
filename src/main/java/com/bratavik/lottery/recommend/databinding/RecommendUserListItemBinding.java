/*
 * Holds typed references to the views of a list-item layout for one recommended user, together
 * with the MyRecommendUserViewModel shown in it. Static factories inflate or bind that layout
 * through ViewDataBinding, using DataBindingUtil's default component unless the caller passes one.
 * A caller first gets an instance from a factory and then calls setViewModel, whose body comes
 * from the concrete subclass. getViewModel returns the stored field.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.viewmodels.MyRecommendUserViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RecommendUserListItemBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView infoText;

  @Bindable
  protected MyRecommendUserViewModel viewModel;

  /**
   * Assigns the four final view fields once after the base constructor runs. The view model is not
   * set here; it is supplied later through setViewModel.
   */
  protected RecommendUserListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatar, Space spacer, TextView nameText, TextView infoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.spacer = spacer;
    this.nameText = nameText;
    this.infoText = infoText;
  }

  @NonNull
  public static RecommendUserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendUserListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The concrete binding returned by the factories supplies this body. The annotation allows null
   * to be passed.
   */
  public abstract void setViewModel(@Nullable MyRecommendUserViewModel viewModel);

  @Nullable
  public MyRecommendUserViewModel getViewModel() {
    return viewModel;
  }

  @Deprecated
  @NonNull
  public static RecommendUserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path uses R.layout.recommend_view_my_recommend_user_list_item, so the cast
    // holds only if that layout maps to this class.
    return (RecommendUserListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recommend_view_my_recommend_user_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendUserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendUserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false return the item view unattached, leaving it to the caller to add it to a
    // parent.
    return (RecommendUserListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.recommend_view_my_recommend_user_list_item, null, false, component);
  }

  @Deprecated
  public static RecommendUserListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing item view instead of inflating one, so that view must come from the same
    // list-item layout.
    return (RecommendUserListItemBinding)ViewDataBinding.bind(component, view, R.layout.recommend_view_my_recommend_user_list_item);
  }
}
