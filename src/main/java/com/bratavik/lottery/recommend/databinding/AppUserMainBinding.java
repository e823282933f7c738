/*
 * Holds typed references to five views of the recommend_app_user_main layout and provides static
 * helpers that inflate that layout or wrap an existing view. The short overloads pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones. Those call
 * ViewDataBinding.inflateInternal or bind with the layout id and cast the result. No model
 * variable is declared, so there is nothing to set once the binding exists.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

public abstract class AppUserMainBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final View background;
    @android.support.annotation.NonNull
    public final ImageView imageView;
    @android.support.annotation.NonNull
    public final android.support.constraint.ConstraintLayout contentLayout;
    @android.support.annotation.NonNull
    public final FrameLayout containerLayout;
    @android.support.annotation.NonNull
    public final RadioGroup radioGroup;

    /**
     * Parameter order is the contract with any subclass calling this constructor: background,
     * imageView, contentLayout, containerLayout, radioGroup. Reordering here needs the same change
     * there.
     */
    protected AppUserMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View background
        , ImageView imageView
        , android.support.constraint.ConstraintLayout contentLayout
        , FrameLayout containerLayout
        , RadioGroup radioGroup
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.containerLayout = containerLayout;
        this.radioGroup = radioGroup;
    }
    @android.support.annotation.NonNull
    public static AppUserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static AppUserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AppUserMainBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static AppUserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        return (AppUserMainBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_app_user_main, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static AppUserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        return (AppUserMainBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_app_user_main, null, false, bindingComponent);
    }
    @Deprecated
    public static AppUserMainBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // Casts whatever bind returns for recommend_app_user_main. A binding of any other class
        // throws ClassCastException here.
        return (AppUserMainBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_app_user_main);
    }
}
