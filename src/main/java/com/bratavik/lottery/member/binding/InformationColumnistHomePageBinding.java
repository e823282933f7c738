/*
 * Gives typed access to the views of the information_columnist_home_page layout and the static
 * ways to create or attach a binding for it. A subclass finds the views and hands them to the
 * protected constructor, which stores each one in a public final field so callers can reach them
 * without findViewById. The inflate and bind overloads that take no component fetch
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id and cast the result.
 * No layout variables are declared, so the binding carries views only.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class InformationColumnistHomePageBinding extends ViewDataBinding {
  /**
   * Each view field is set once in the constructor and never reassigned; the NonNull marks hold
   * only as long as the subclass passes a view for every argument.
   */
  @android.support.annotation.NonNull
  public final RelativeLayout rootLayout;

  @android.support.annotation.NonNull
  public final CircleImageView avatarImage;

  @android.support.annotation.NonNull
  public final AppBarLayout appBar;

  @android.support.annotation.NonNull
  public final TextView bioText;

  @android.support.annotation.NonNull
  public final View leftButtonView;

  @android.support.annotation.NonNull
  public final ImageView rightButtonImage;

  @android.support.annotation.NonNull
  public final CoordinatorLayout coordinatorLayout;

  @android.support.annotation.NonNull
  public final ConstraintLayout infoLayout;

  @android.support.annotation.NonNull
  public final TextView nameText;

  @android.support.annotation.NonNull
  public final TextView titleText;

  @android.support.annotation.NonNull
  public final FrameLayout mainContainer;

  /**
   * The local field count tells the base class how many observable slots to reserve. The view
   * arguments are stored by position, so the subclass must pass them in exactly this order.
   */
  protected InformationColumnistHomePageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rootLayout, CircleImageView avatarImage,
      AppBarLayout appBar, TextView bioText, View leftButtonView, ImageView rightButtonImage,
      CoordinatorLayout coordinatorLayout, ConstraintLayout infoLayout, TextView nameText,
      TextView titleText, FrameLayout mainContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.appBar = appBar;
    this.bioText = bioText;
    this.leftButtonView = leftButtonView;
    this.rightButtonImage = rightButtonImage;
    this.coordinatorLayout = coordinatorLayout;
    this.infoLayout = infoLayout;
    this.nameText = nameText;
    this.titleText = titleText;
    this.mainContainer = mainContainer;
  }

  /**
   * Passing a parent with attachToRoot false lets the inflater use the parent's layout params
   * while leaving the caller to add the view.
   */
  @android.support.annotation.NonNull
  public static InformationColumnistHomePageBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * anywhere.
   */
  @android.support.annotation.NonNull
  public static InformationColumnistHomePageBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that was already inflated from this layout instead of inflating a new one.
   */
  public static InformationColumnistHomePageBinding bind(@android.support.annotation.NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @android.support.annotation.NonNull
  public static InformationColumnistHomePageBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and builds the binding for it; the cast holds because
    // the layout id passed here names this layout.
    return (InformationColumnistHomePageBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.R.layout.information_columnist_home_page, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @android.support.annotation.NonNull
  public static InformationColumnistHomePageBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return (InformationColumnistHomePageBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.R.layout.information_columnist_home_page, null, false, bindingComponent);
  }

  @Deprecated
  public static InformationColumnistHomePageBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
    // The base bind call finds or creates the binding for this layout id on the given view; the
    // component may be null.
    return (InformationColumnistHomePageBinding)ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.member.R.layout.information_columnist_home_page);
  }
}
