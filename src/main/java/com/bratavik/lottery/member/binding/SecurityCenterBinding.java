/*
 * Abstract binding for the member_security_center layout: it exposes no views, only the bound
 * AccountSecurityViewModel in mViewModel, which subclasses set through setViewModel. Static
 * inflate and bind overloads load or attach the layout, cast the result, and fill in
 * DataBindingUtil's default component when none is given.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.member.profile.AccountSecurityViewModel;

public abstract class SecurityCenterBinding extends ViewDataBinding {
    // variables
    @android.databinding.Bindable
    protected AccountSecurityViewModel mViewModel;

    protected SecurityCenterBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // There are no view fields to store; only the observable slot count reaches the base
        // class.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @android.support.annotation.NonNull
    public static SecurityCenterBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater: true adds the inflated tree to root, false uses
        // root only for layout parameters.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static SecurityCenterBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static SecurityCenterBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static SecurityCenterBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        // The cast holds only when the binding created for this layout is of this type; otherwise
        // it throws ClassCastException.
        return (SecurityCenterBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_security_center, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static SecurityCenterBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        return (SecurityCenterBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_security_center, null, false, bindingComponent);
    }
    @Deprecated
    public static SecurityCenterBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // Attaches to a view that already contains member_security_center instead of inflating a
        // new tree.
        return (SecurityCenterBinding)ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.member.MemberResources.Layout.member_security_center);
    }
    /**
     * The subclass must store the model and schedule a rebind; getViewModel then returns it, or
     * null if none was set.
     */
    public abstract void setViewModel(@android.support.annotation.Nullable AccountSecurityViewModel viewModel);

    @android.support.annotation.Nullable
    public AccountSecurityViewModel getViewModel() {
        return mViewModel;
    }
}
