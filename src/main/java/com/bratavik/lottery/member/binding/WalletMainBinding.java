/*
 * Declares the binding type for the member wallet layout. It exposes three text views and a frame
 * container, which the constructor receives from a concrete subclass and stores in public final
 * fields, and it holds no bindable variables. The static inflate and bind overloads supply
 * DataBindingUtil's default component when none is given. They delegate to the library with the
 * member_wallet_main layout id and cast the result to this type.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.member.MemberResources;

public abstract class WalletMainBinding extends ViewDataBinding {

    /**
     * localFieldCount is passed straight to ViewDataBinding. The four views arrive already found
     * and are stored as given.
     */
    protected WalletMainBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView float2TextFirst
        , android.widget.TextView float2TextSecond
        , android.widget.TextView float2TextThird
        , android.widget.FrameLayout float2FrameContainer
        ) {
        super(bindingComponent, root, localFieldCount);
        this.textFirst = float2TextFirst;
        this.textSecond = float2TextSecond;
        this.textThird = float2TextThird;
        this.frameContainer = float2FrameContainer;
    }
    @android.support.annotation.NonNull
    public final android.widget.TextView textFirst;
    @android.support.annotation.NonNull
    public final android.widget.TextView textSecond;
    @android.support.annotation.NonNull
    public final android.widget.TextView textThird;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout frameContainer;
    @android.support.annotation.NonNull
    public static WalletMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
            @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated four-argument form with the default component. With
        // attachToRoot true, the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static WalletMainBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static WalletMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
            @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot,
            @android.support.annotation.Nullable Object bindingComponent) {
        // The cast fails with ClassCastException if the layout id maps to another binding class.
        return (WalletMainBinding)ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_wallet_main, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static WalletMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static WalletMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater,
            @android.support.annotation.Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view.
        return (WalletMainBinding)ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_wallet_main, null, false, bindingComponent);
    }
    @Deprecated
    public static WalletMainBinding bind(@android.support.annotation.NonNull View view,
            @android.support.annotation.Nullable Object bindingComponent) {
        // Binds to a view already inflated from this layout rather than inflating a new one. The
        // cast has the same type requirement as inflation.
        return (WalletMainBinding)bind(bindingComponent, view, MemberResources.Layout.member_wallet_main);
    }
}
