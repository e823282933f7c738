/*
 * Holds the eight views of the member_retrieve_password_fragment layout for typed access: text
 * inputs, two buttons, an image, a hint text and a container layout. Each view is a final field
 * set once in the constructor. Instances come from the static inflate methods or from bind on an
 * existing view. The short overloads add DataBindingUtil's default component and call the
 * deprecated overloads, which pass the layout id to ViewDataBinding and cast the result back to
 * this type.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.member.MemberResources;

public abstract class MemberRetrievePasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;
  @NonNull
  public final EditText inputEditText;
  /**
   * clearEditText and accountEditText share the ClearEditText type, so the compiler cannot catch
   * the two being swapped; only the constructor's argument order decides which is which.
   */
  @NonNull
  public final ClearEditText clearEditText;
  @NonNull
  public final ImageView eyeImage;
  @NonNull
  public final Button codeButton;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final TextView hintText;
  @NonNull
  public final ClearEditText accountEditText;

  /**
   * The parameter order is the contract with whatever subclass supplies the views; it must keep
   * the two ClearEditText arguments and the two Button arguments in place.
   */
  protected MemberRetrievePasswordFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button submitButton, EditText inputEditText,
      ClearEditText clearEditText, ImageView eyeImage, Button codeButton, LinearLayout container,
      TextView hintText, ClearEditText accountEditText) {
    // _localFieldCount is passed to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.inputEditText = inputEditText;
    this.clearEditText = clearEditText;
    this.eyeImage = eyeImage;
    this.codeButton = codeButton;
    this.container = container;
    this.hintText = hintText;
    this.accountEditText = accountEditText;
  }

  @NonNull
  public static MemberRetrievePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need no component of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberRetrievePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of member_retrieve_password_fragment, or the cast in the deprecated
   * bind overload fails.
   */
  public static MemberRetrievePasswordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MemberRetrievePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast holds only if the layout id resolves to a binding of this type; root may be null.
    return (MemberRetrievePasswordFragmentBinding) ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_retrieve_password_fragment, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static MemberRetrievePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Neither attaches nor uses a parent for layout parameters, so the caller adds the root view
    // itself.
    return (MemberRetrievePasswordFragmentBinding) ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_retrieve_password_fragment, null, false, bindingComponent);
  }

  @Deprecated
  public static MemberRetrievePasswordFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Passes the layout id so that bind makes the binding that matches this layout.
    return (MemberRetrievePasswordFragmentBinding)bind(bindingComponent, view, MemberResources.Layout.member_retrieve_password_fragment);
  }
}
