/*
 * Gives typed access to six views of the member_reset_password layout: a ClearEditText, an
 * ImageView, a Button, a LinearLayout, a plain View and a TextView. The protected constructor
 * stores them as final public fields. The static inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind methods attach to a view already inflated from it.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.widgets.edittexts.ClearEditText;
import com.bratavik.lottery.member.MemberResources;

public abstract class ResetPasswordBinding extends ViewDataBinding {
    @android.support.annotation.NonNull
    public final ClearEditText confirmPasswordEdit;
    @android.support.annotation.NonNull
    public final ImageView backButton;
    @android.support.annotation.NonNull
    public final Button submitButton;
    @android.support.annotation.NonNull
    public final LinearLayout contentLayout;
    /**
     * Held as a plain View, so only View methods are available without a cast.
     */
    @android.support.annotation.NonNull
    public final View separatorView;
    @android.support.annotation.NonNull
    public final TextView titleText;

    /**
     * Views must be passed in this parameter order; ResetPasswordBindingImpl passes its slots 4,
     * 1, 6, 3, 5 and 2 to match.
     */
    protected ResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, ClearEditText confirmPasswordEdit, ImageView backButton, Button submitButton, LinearLayout contentLayout, View separatorView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.backButton = backButton;
        this.submitButton = submitButton;
        this.contentLayout = contentLayout;
        this.separatorView = separatorView;
        this.titleText = titleText;
    }

    @android.support.annotation.NonNull
    public static ResetPasswordBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot false, the parent only supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ResetPasswordBinding bind(@android.support.annotation.NonNull View view) {
        // Binds a view already inflated from member_reset_password using the default component.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @android.support.annotation.NonNull
    public static ResetPasswordBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        // The cast holds because inflateInternal is given member_reset_password, whose binding is
        // this type.
        return (ResetPasswordBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_reset_password, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ResetPasswordBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @android.support.annotation.NonNull
    public static ResetPasswordBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        // With no parent, layout params on the layout's root are not applied.
        return (ResetPasswordBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_reset_password, null, false, bindingComponent);
    }

    @Deprecated
    public static ResetPasswordBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // Looks up or creates the binding for an existing view instead of inflating a new one.
        return (ResetPasswordBinding)android.databinding.ViewDataBinding.bind(bindingComponent, view, MemberResources.Layout.member_reset_password);
    }
}
