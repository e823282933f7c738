/*
 * Holds the views of the information_article_list_item layout, a title text, a date text and an
 * image, together with a bindable item of type InformationArticleViewModel. Instances come from
 * the static inflate methods or from bind on an existing view. The short overloads add
 * DataBindingUtil's default component and call the deprecated overloads, which pass the layout id
 * to ViewDataBinding and cast the result. setItem is left abstract for a subclass to write, while
 * getItem returns whatever the item field holds, which may be null.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.profile.InformationArticleViewModel;

public abstract class InformationArticleListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView dateView;
  @Bindable
  protected InformationArticleViewModel item;

  protected InformationArticleListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleView, ImageView imageView, TextView dateView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.imageView = imageView;
    this.dateView = dateView;
  }

  @NonNull
  public static InformationArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InformationArticleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static InformationArticleListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public InformationArticleViewModel getItem() {
    return item;
  }

  /**
   * Accepts null, so a subclass must handle an empty item when it refreshes the views.
   */
  public abstract void setItem(@Nullable InformationArticleViewModel item);

  @Deprecated
  @NonNull
  public static InformationArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only if the layout id resolves to a binding of this type; root may be null.
    return (InformationArticleListItemBinding) ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.information_article_list_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static InformationArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (InformationArticleListItemBinding) ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.information_article_list_item, null, false, bindingComponent);
  }

  @Deprecated
  public static InformationArticleListItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view passed in must come from information_article_list_item, because the layout id is
    // passed along with it.
    return (InformationArticleListItemBinding)bind(bindingComponent, view, MemberResources.Layout.information_article_list_item);
  }
}
