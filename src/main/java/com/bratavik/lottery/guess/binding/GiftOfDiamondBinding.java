/*
 * Abstract binding for the lottery_gift_of_diamond layout: it holds the laid-out views as final
 * fields, keeps the GivingDiamondViewModel in detail, and offers static inflate and bind entry
 * points. The short overloads pass DataBindingUtil's default component to the long ones. The long
 * ones call the ViewDataBinding helpers with this layout's id and cast the result.
 * GiftOfDiamondBindingImpl supplies the view mapping and setDetail.
 */
package com.bratavik.lottery.guess.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.LabelEditText;
import com.bratavik.lottery.guess.R2;
import com.bratavik.lottery.guess.diamond.GivingDiamondViewModel;

public abstract class GiftOfDiamondBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout giftContainer;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final RelativeLayout inputContainer;

  @NonNull
  public final LabelEditText countInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final LabelEditText usernameInput;

  @Bindable
  protected GivingDiamondViewModel detail;

  /**
   * localFieldCount is the number of observable slots the subclass registers;
   * GiftOfDiamondBindingImpl passes 1, for the username text.
   */
  protected GiftOfDiamondBinding(Object bindingComponent, View root_, int localFieldCount,
      LinearLayout giftContainer, TextView usernameText, RelativeLayout inputContainer,
      LabelEditText countInput, Button submitButton, LabelEditText usernameInput) {
    super(bindingComponent, root_, localFieldCount);
    this.giftContainer = giftContainer;
    this.usernameText = usernameText;
    this.inputContainer = inputContainer;
    this.countInput = countInput;
    this.submitButton = submitButton;
    this.usernameInput = usernameInput;
  }

  @NonNull
  public static GiftOfDiamondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent) {
    return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static GiftOfDiamondBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public GivingDiamondViewModel getDetail() {
    return detail;
  }

  public abstract void setDetail(@Nullable GivingDiamondViewModel detail);

  @Deprecated
  @NonNull
  public static GiftOfDiamondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToParent,
      @Nullable Object component) {
    // root supplies layout parameters, and when attachToParent is true it also receives the
    // inflated view.
    return (GiftOfDiamondBinding)
        ViewDataBinding.inflateInternal(inflater, R2.Layout.lottery_gift_of_diamond, root, attachToParent, component);
  }

  @NonNull
  public static GiftOfDiamondBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GiftOfDiamondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the view comes back unattached and without parent layout
    // parameters.
    return (GiftOfDiamondBinding)
        ViewDataBinding.inflateInternal(inflater, R2.Layout.lottery_gift_of_diamond, null, false, component);
  }

  @Deprecated
  public static GiftOfDiamondBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from lottery_gift_of_diamond;
    // DataBinderMapperImpl rejects any other tag with an IllegalArgumentException.
    return (GiftOfDiamondBinding)bind(component, view, R2.Layout.lottery_gift_of_diamond);
  }
}
