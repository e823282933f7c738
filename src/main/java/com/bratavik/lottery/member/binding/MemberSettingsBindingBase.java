/*
 * Abstract binding type for member_mine_main_public. It exposes an avatar CircleImageView, a
 * logout button, a container layout and four InfoDisplayRegionView rows, and carries a bindable
 * MinePresenter. Subclasses receive the views through the constructor and implement setPresenter,
 * which is where they handle dirty flags and rebinds, while getPresenter only returns the stored
 * field. Instances come from the static inflate and bind overloads, which default the binding
 * component through DataBindingUtil and pass the layout id to ViewDataBinding.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.member.profile.MinePresenter;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MemberSettingsBindingBase extends ViewDataBinding {
  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library, and the slot passed in
   * here must be cast to that type.
   */
  @android.support.annotation.NonNull
  public final CircleImageView avatarView;
  /**
   * All four region fields share InfoDisplayRegionView, so a wrong slot index still casts and
   * silently binds the wrong row.
   */
  @android.support.annotation.NonNull
  public final InfoDisplayRegionView messageRegion;
  @android.support.annotation.NonNull
  public final Button logoutButton;
  @android.support.annotation.NonNull
  public final InfoDisplayRegionView replyRegion;
  @android.support.annotation.NonNull
  public final LinearLayout regionContainer;
  @android.support.annotation.NonNull
  public final InfoDisplayRegionView balanceRegion;
  @android.support.annotation.NonNull
  public final InfoDisplayRegionView bioRegion;
  
  /**
   * Null until a subclass's setPresenter stores it, and getPresenter returns it unchanged.
   */
  @android.databinding.Bindable
  protected MinePresenter presenter;
  
  /**
   * The four InfoDisplayRegionView parameters are interleaved with other types, so message, reply,
   * balance and bio must be passed in exactly this order.
   */
  protected MemberSettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView avatarView, InfoDisplayRegionView messageRegion, Button logoutButton,
      InfoDisplayRegionView replyRegion, LinearLayout regionContainer,
      InfoDisplayRegionView balanceRegion, InfoDisplayRegionView bioRegion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
    this.messageRegion = messageRegion;
    this.logoutButton = logoutButton;
    this.replyRegion = replyRegion;
    this.regionContainer = regionContainer;
    this.balanceRegion = balanceRegion;
    this.bioRegion = bioRegion;
  }
  
  @android.support.annotation.NonNull
  public static MemberSettingsBindingBase inflate(
      @android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the deprecated four-argument overload, which performs the
    // inflation.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  public static MemberSettingsBindingBase bind(@android.support.annotation.NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * Abstract because only the concrete binding knows how a new presenter marks the binding dirty
   * and triggers a rebind.
   */
  public abstract void setPresenter(@android.support.annotation.Nullable MinePresenter presenter);
  
  @android.support.annotation.Nullable
  public MinePresenter getPresenter() {
    return presenter;
  }
  
  @Deprecated
  @android.support.annotation.NonNull
  public static MemberSettingsBindingBase inflate(
      @android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @android.support.annotation.Nullable Object bindingComponent) {
    // inflateInternal inflates member_mine_main_public, attaching it only when attachToRoot is
    // true, and the cast assumes its binding extends this class.
    return (MemberSettingsBindingBase)ViewDataBinding.inflateInternal(inflater,
        com.bratavik.lottery.member.MemberResources.Layout.member_mine_main_public, root,
        attachToRoot, bindingComponent);
  }
  
  @android.support.annotation.NonNull
  public static MemberSettingsBindingBase inflate(
      @android.support.annotation.NonNull LayoutInflater inflater) {
    // The parentless overload inflates with a null root and attachToRoot false.
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  @android.support.annotation.NonNull
  public static MemberSettingsBindingBase inflate(
      @android.support.annotation.NonNull LayoutInflater inflater,
      @android.support.annotation.Nullable Object bindingComponent) {
    // The returned view is detached, so the caller must add it to a parent.
    return (MemberSettingsBindingBase)ViewDataBinding.inflateInternal(inflater,
        com.bratavik.lottery.member.MemberResources.Layout.member_mine_main_public, null, false,
        bindingComponent);
  }
  
  @Deprecated
  public static MemberSettingsBindingBase bind(@android.support.annotation.NonNull View view,
      @android.support.annotation.Nullable Object bindingComponent) {
    // ViewDataBinding's three-argument helper, with the component first, looks up the binding for
    // member_mine_main_public on an existing view.
    return (MemberSettingsBindingBase)bind(bindingComponent, view, 
        com.bratavik.lottery.member.MemberResources.Layout.member_mine_main_public);
  }
}
