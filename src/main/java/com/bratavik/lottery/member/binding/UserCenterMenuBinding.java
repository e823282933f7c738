/*
 * Declares the binding type for the member user-center menu layout. It exposes the layout's
 * circular avatar image view and a bindable MemberMineViewModel, and leaves setModel to a concrete
 * subclass. The static inflate and bind overloads either take a binding component or fill in
 * DataBindingUtil's default one. Every overload ends in a library call keyed to the
 * member_user_center_menu layout id, with the result cast to this type.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.profile.MemberMineViewModel;

public abstract class UserCenterMenuBinding extends ViewDataBinding {

    /**
     * Holds the current model, which getModel returns and which may be null.
     */
    @android.databinding.Bindable
    protected MemberMineViewModel model;
    protected UserCenterMenuBinding(Object bindingComponent, View root, int localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView float2AvatarImage
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = float2AvatarImage;
    }
    @android.support.annotation.NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    @android.support.annotation.Nullable
    public MemberMineViewModel getModel() {
        return model;
    }
    public abstract void setModel(@android.support.annotation.Nullable MemberMineViewModel model);
    @android.support.annotation.NonNull
    public static UserCenterMenuBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
            @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot true, the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserCenterMenuBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static UserCenterMenuBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
            @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot,
            @android.support.annotation.Nullable Object bindingComponent) {
        // The cast fails with ClassCastException if the layout id resolves to a binding of another
        // type.
        return (UserCenterMenuBinding)ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_user_center_menu, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static UserCenterMenuBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static UserCenterMenuBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
            @android.support.annotation.Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (UserCenterMenuBinding)ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_user_center_menu, null, false, bindingComponent);
    }
    @Deprecated
    public static UserCenterMenuBinding bind(@android.support.annotation.NonNull View view,
            @android.support.annotation.Nullable Object bindingComponent) {
        // Wraps a view already inflated from this layout instead of inflating a new one. The cast
        // carries the same type requirement as inflation.
        return (UserCenterMenuBinding)bind(bindingComponent, view, MemberResources.Layout.member_user_center_menu);
    }
}
