/*
 * Holds the thirteen views of the member_register_fragment layout for typed access: input fields,
 * buttons, a check box, texts and two linear layouts. Each view is a final field set once in the
 * constructor, so the references stay the same for the life of the binding. Instances come from
 * inflate or bind; the short overloads add DataBindingUtil's default component and call the
 * deprecated overloads, which pass the layout id to ViewDataBinding and cast the result.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.core.widgets.TipsEditText;
import com.bratavik.lottery.member.MemberResources;

public abstract class MemberRegisterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button codeButton;
  @NonNull
  public final EditText codeEditText;
  /**
   * TipsEditText and ClearEditText are project widgets; if the layout declares a different class,
   * the cast in MemberRegisterFragmentBindingImpl throws ClassCastException.
   */
  @NonNull
  public final TipsEditText passwordEditText;
  @NonNull
  public final ClearEditText phoneEditText;
  @NonNull
  public final CheckBox agreeCheckBox;
  @NonNull
  public final ImageView backImage;
  @NonNull
  public final Button registerButton;
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final TextView declareText;
  @NonNull
  public final LinearLayout declareContainer;
  @NonNull
  public final TextView protocolText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TipsEditText usernameEditText;

  /**
   * The parameters come in this fixed order, and MemberRegisterFragmentBindingImpl fills them from
   * its slots in a different order, so any reordering here needs the matching change there.
   */
  protected MemberRegisterFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button codeButton, EditText codeEditText,
      TipsEditText passwordEditText, ClearEditText phoneEditText, CheckBox agreeCheckBox,
      ImageView backImage, Button registerButton, LinearLayout contentLayout, TextView declareText,
      LinearLayout declareContainer, TextView protocolText, TextView titleText,
      TipsEditText usernameEditText) {
    // _localFieldCount is passed through as given; the concrete subclass passes 0 because it
    // observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.codeButton = codeButton;
    this.codeEditText = codeEditText;
    this.passwordEditText = passwordEditText;
    this.phoneEditText = phoneEditText;
    this.agreeCheckBox = agreeCheckBox;
    this.backImage = backImage;
    this.registerButton = registerButton;
    this.contentLayout = contentLayout;
    this.declareText = declareText;
    this.declareContainer = declareContainer;
    this.protocolText = protocolText;
    this.titleText = titleText;
    this.usernameEditText = usernameEditText;
  }

  @NonNull
  public static MemberRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a member_register_fragment layout, or the cast in the deprecated
   * bind overload fails.
   */
  public static MemberRegisterFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only if the layout id resolves to a binding of this type; attachToRoot
    // decides whether the new tree is added to root.
    return (MemberRegisterFragmentBinding) ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_register_fragment, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static MemberRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Nothing is attached here, so the caller places binding.getRoot() into the hierarchy itself.
    return (MemberRegisterFragmentBinding) ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_register_fragment, null, false, bindingComponent);
  }

  @Deprecated
  public static MemberRegisterFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id is passed with the view, so bind can make the matching binding type for this
    // layout.
    return (MemberRegisterFragmentBinding)bind(bindingComponent, view, MemberResources.Layout.member_register_fragment);
  }
}
