/*
 * Gives typed access to the views of the member_message_item layout and holds the
 * MessageItemViewModel that feeds them. The subclass maps the views, passes them to the protected
 * constructor and implements setViewModel. getViewModel returns whatever was last stored. The
 * static inflate and bind overloads fill in DataBindingUtil's default component and delegate to
 * the deprecated overloads, which call the ViewDataBinding helpers with this layout id and cast
 * the result.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.member.profile.MessageItemViewModel;

public abstract class MemberMessageItemBinding extends ViewDataBinding {
  /**
   * Protected so the subclass's setViewModel can write it. Bindable gives it the BR.viewModel id
   * that setVariable matches and notifyPropertyChanged reports.
   */
  @android.databinding.Bindable
  protected MessageItemViewModel viewModel;
  /**
   * Set once from the constructor; the subclass passes the view found by the
   * message_item_container id here.
   */
  @android.support.annotation.NonNull
  public final LinearLayout messageContainer;

  @android.support.annotation.NonNull
  public final TextView contentView;

  @android.support.annotation.NonNull
  public final TextView timeView;

  @android.support.annotation.NonNull
  public final View divider;

  @android.support.annotation.NonNull
  public final ImageView arrowImage;

  @android.support.annotation.NonNull
  public final TextView titleView;

  /**
   * The local field count is how many observable values the subclass may register; the
   * implementation in this document passes 5.
   */
  protected MemberMessageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout messageContainer, TextView contentView, TextView timeView,
      View divider, ImageView arrowImage, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageContainer = messageContainer;
    this.contentView = contentView;
    this.timeView = timeView;
    this.divider = divider;
    this.arrowImage = arrowImage;
    this.titleView = titleView;
  }

  /**
   * The implementation stores the value, marks everything derived from it dirty and requests a
   * rebind, so the views update on the next pass rather than at once.
   */
  public abstract void setViewModel(@android.support.annotation.Nullable MessageItemViewModel viewModel);

  @android.support.annotation.Nullable
  public MessageItemViewModel getViewModel() {
    return viewModel;
  }

  @android.support.annotation.NonNull
  public static MemberMessageItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @android.support.annotation.NonNull
  public static MemberMessageItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches a binding to a view already inflated from this layout.
   */
  public static MemberMessageItemBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @android.support.annotation.NonNull
  public static MemberMessageItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and creates the binding; the cast holds for this layout
    // id.
    return (MemberMessageItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.R.layout.member_message_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @android.support.annotation.NonNull
  public static MemberMessageItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return (MemberMessageItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.R.layout.member_message_item, null, false, bindingComponent);
  }

  @Deprecated
  public static MemberMessageItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
    // Finds or creates the binding for this layout on the given view.
    return (MemberMessageItemBinding)ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.member.R.layout.member_message_item);
  }
}
