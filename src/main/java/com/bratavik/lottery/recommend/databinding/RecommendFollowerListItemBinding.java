/*
 * Typed access to the four views of the recommend_follower_list_item layout, plus one bindable
 * BlockChatViewModel item. The static factories inflate or bind that layout through
 * ViewDataBinding and cast the result. When no component is given, they take the default from
 * DataBindingUtil. The item is read through getItem and written only through the abstract setItem,
 * which a concrete subclass must implement.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.bratavik.lottery.recommend.viewmodels.BlockChatViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RecommendFollowerListItemBinding extends ViewDataBinding {
  /**
   * Round avatar view from the circleimageview library, found by the subclass in the inflated
   * layout.
   */
  @android.support.annotation.NonNull
  public final CircleImageView avatarImage;

  @android.support.annotation.NonNull
  public final Space spaceView;

  @android.support.annotation.NonNull
  public final TextView nameText;

  @android.support.annotation.NonNull
  public final TextView timeText;

  @Bindable
  protected BlockChatViewModel item;

  /**
   * Subclasses pass the views they found in the inflated layout; localFieldCount is the number of
   * observable fields the subclass tracks.
   */
  protected RecommendFollowerListItemBinding(Object bindingComponent, View root, int localFieldCount,
      CircleImageView avatarImage, Space spaceView, TextView nameText, TextView timeText) {
    super(bindingComponent, root, localFieldCount);
    this.avatarImage = avatarImage;
    this.spaceView = spaceView;
    this.nameText = nameText;
    this.timeText = timeText;
  }
  /**
   * Inflates into an optional parent; with attachToRoot false the parent only supplies layout
   * parameters.
   */
  @android.support.annotation.NonNull
  public static RecommendFollowerListItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Binds a view already inflated from recommend_follower_list_item, using the default component.
   */
  public static RecommendFollowerListItemBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @android.support.annotation.NonNull
  public static RecommendFollowerListItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendFollowerListItemBinding>inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_follower_list_item, root, attachToRoot, component);
  }
  @android.support.annotation.NonNull
  public static RecommendFollowerListItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Parentless inflate with an explicit component; the overload without a component passes the
   * default one here.
   */
  @Deprecated
  @android.support.annotation.NonNull
  public static RecommendFollowerListItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object component) {
    return ViewDataBinding.<RecommendFollowerListItemBinding>inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_follower_list_item, null, false, component);
  }
  @Deprecated
  public static RecommendFollowerListItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object component) {
    return (RecommendFollowerListItemBinding) ViewDataBinding.bind(component, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_follower_list_item);
  }

  /**
   * Returns the field as stored, with no copy or default, so it is null before any item is set.
   */
  @android.support.annotation.Nullable
  public BlockChatViewModel getItem() {
    return item;
  }

  /**
   * Implemented by the concrete binding; the annotation allows null.
   */
  public abstract void setItem(@android.support.annotation.Nullable BlockChatViewModel item);
}
