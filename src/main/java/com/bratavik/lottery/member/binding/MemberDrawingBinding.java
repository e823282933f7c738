/*
 * Gives typed access to the nineteen views of the member_drawing layout as final public fields.
 * These are five ClearEditText fields, five LinearLayout containers, five TextViews, an ImageView,
 * two Buttons and a CheckBox. The fields are filled once by the protected constructor, which a
 * subclass calls with the views it has located. The static inflate methods create the layout
 * through ViewDataBinding.inflateInternal, and the bind methods attach to a view already inflated
 * from it. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.member.MemberResources;

public abstract class MemberDrawingBinding extends ViewDataBinding {
    @android.support.annotation.NonNull
    public final ClearEditText amountDrawEdit;
    @android.support.annotation.NonNull
    public final TextView amountUsefulText;
    @android.support.annotation.NonNull
    public final ImageView bankArrow;
    @android.support.annotation.NonNull
    public final LinearLayout bankContainer;
    @android.support.annotation.NonNull
    public final TextView bankNameText;
    @android.support.annotation.NonNull
    public final TextView cardNumText;
    @android.support.annotation.NonNull
    public final ClearEditText loginPasswordEdit;
    @android.support.annotation.NonNull
    public final LinearLayout loginPasswordRegion;
    @android.support.annotation.NonNull
    public final LinearLayout moneyContainer;
    /**
     * Declared among the container fields but taken as the constructor's last parameter.
     */
    @android.support.annotation.NonNull
    public final CheckBox moneyClearCheck;
    @android.support.annotation.NonNull
    public final TextView passwordForgetText;
    @android.support.annotation.NonNull
    public final ClearEditText payPasswordEdit;
    @android.support.annotation.NonNull
    public final LinearLayout payPasswordRegion;
    @android.support.annotation.NonNull
    public final ClearEditText realNameEdit;
    @android.support.annotation.NonNull
    public final Button sendCodeButton;
    @android.support.annotation.NonNull
    public final ClearEditText smsCodeEdit;
    @android.support.annotation.NonNull
    public final LinearLayout smsCodeRegion;
    @android.support.annotation.NonNull
    public final Button submitButton;
    @android.support.annotation.NonNull
    public final TextView tipsText;

    /**
     * Parameters follow the field declaration order except for moneyClearCheck, which comes last.
     * A subclass must pass the views in exactly this order, because swapping adjacent parameters
     * of the same type, such as bankNameText and cardNumText, would still compile.
     */
    protected MemberDrawingBinding(Object _bindingComponent, View _root, int _localFieldCount, ClearEditText amountDrawEdit, TextView amountUsefulText, ImageView bankArrow, LinearLayout bankContainer, TextView bankNameText, TextView cardNumText, ClearEditText loginPasswordEdit, LinearLayout loginPasswordRegion, LinearLayout moneyContainer, TextView passwordForgetText, ClearEditText payPasswordEdit, LinearLayout payPasswordRegion, ClearEditText realNameEdit, Button sendCodeButton, ClearEditText smsCodeEdit, LinearLayout smsCodeRegion, Button submitButton, TextView tipsText, CheckBox moneyClearCheck) {
        // _localFieldCount is the number of observed fields; DrawingBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.amountDrawEdit = amountDrawEdit;
        this.amountUsefulText = amountUsefulText;
        this.bankArrow = bankArrow;
        this.bankContainer = bankContainer;
        this.bankNameText = bankNameText;
        this.cardNumText = cardNumText;
        this.loginPasswordEdit = loginPasswordEdit;
        this.loginPasswordRegion = loginPasswordRegion;
        this.moneyContainer = moneyContainer;
        this.passwordForgetText = passwordForgetText;
        this.payPasswordEdit = payPasswordEdit;
        this.payPasswordRegion = payPasswordRegion;
        this.realNameEdit = realNameEdit;
        this.sendCodeButton = sendCodeButton;
        this.smsCodeEdit = smsCodeEdit;
        this.smsCodeRegion = smsCodeRegion;
        this.submitButton = submitButton;
        this.tipsText = tipsText;
        this.moneyClearCheck = moneyClearCheck;
    }

    @android.support.annotation.NonNull
    public static MemberDrawingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout params.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static MemberDrawingBinding bind(@android.support.annotation.NonNull View view) {
        // Uses the default component to find or create the binding for a view inflated from
        // member_drawing.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @android.support.annotation.NonNull
    public static MemberDrawingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        // inflateInternal inflates member_drawing; the cast holds because that layout's binding is
        // this type.
        return (MemberDrawingBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_drawing, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static MemberDrawingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @android.support.annotation.NonNull
    public static MemberDrawingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        // With no parent, layout params on the layout's root element are not applied.
        return (MemberDrawingBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_drawing, null, false, bindingComponent);
    }

    @Deprecated
    public static MemberDrawingBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // Binds an existing view instead of inflating a new one.
        return (MemberDrawingBinding)android.databinding.ViewDataBinding.bind(bindingComponent, view, MemberResources.Layout.member_drawing);
    }
}
