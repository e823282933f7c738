/*
 * Declares the public view fields of the recommend user profile screen and one bindable variable,
 * userProfile, of type UserHomeContactViewModel. Subclasses pass the fourteen views through the
 * protected constructor and implement setUserProfile, and getUserProfile reads the shared
 * protected field back. The static inflate and bind overloads fill in
 * DataBindingUtil.getDefaultComponent() when no component is given. They then forward to
 * ViewDataBinding with the recommend_user_profile layout resource.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.ReadMoreTextView;
import com.bratavik.lottery.recommend.viewmodels.UserHomeContactViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for the recommend_user_profile layout.
 */
public abstract class RecommendUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final View contentView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ReadMoreTextView bio;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView backImage;

  @Bindable
  protected UserHomeContactViewModel userProfile;

  /**
   * Only the views are assigned here; userProfile stays null until setUserProfile is called.
   */
  protected RecommendUserProfileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View contentView, ImageView headerImage,
      ConstraintLayout headerLayout, AppBarLayout appBar, CircleImageView avatar,
      ReadMoreTextView bio, CoordinatorLayout coordinator, FrameLayout frameContainer,
      Button actionButton, LinearLayout infoContainer, TextView nameText,
      ConstraintLayout contentLayout, TabLayout tabLayout, ImageView backImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.headerImage = headerImage;
    this.headerLayout = headerLayout;
    this.appBar = appBar;
    this.avatar = avatar;
    this.bio = bio;
    this.coordinator = coordinator;
    this.frameContainer = frameContainer;
    this.actionButton = actionButton;
    this.infoContainer = infoContainer;
    this.nameText = nameText;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.backImage = backImage;
  }

  /**
   * The concrete binding stores the model in userProfile here; the annotation allows null.
   */
  public abstract void setUserProfile(@Nullable UserHomeContactViewModel userProfile);

  @Nullable
  public UserHomeContactViewModel getUserProfile() {
    // Returns whatever was last stored in userProfile, or null before any model has been set.
    return userProfile;
  }

  @NonNull
  public static RecommendUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing true for attachToRoot adds the new tree to root; false uses root only for layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static RecommendUserProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_user_profile, root, attachToRoot, component);
  }

  @NonNull
  public static RecommendUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place binding.getRoot() into a hierarchy
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RecommendUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_user_profile, null, false, component);
  }

  @Deprecated
  public static RecommendUserProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for the recommend_user_profile layout id
    // to this type.
    return (RecommendUserProfileBinding)ViewDataBinding.bind(component, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_user_profile);
  }
}
