/*
 * Exposes the five views of the recommend_user_main layout together with a UserHomeViewModel slot.
 * It provides static helpers that inflate that layout or attach to a view already inflated from
 * it. The component-free helpers pass DataBindingUtil.getDefaultComponent() to the deprecated
 * variants, which use the recommend_user_main layout id and cast the result. Storing the model is
 * left to the subclass through the abstract setItem, while getItem reads the protected field
 * directly.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.bratavik.lottery.recommend.viewmodels.UserHomeViewModel;

public abstract class UserMainBinding extends android.databinding.ViewDataBinding {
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
     * Protected so the subclass's setItem can assign it. It is null until then, and getItem
     * returns that null unchanged.
     */
    @android.databinding.Bindable
    protected UserHomeViewModel item;

    /**
     * Parameter order matches the fields background, imageView, contentLayout, containerLayout,
     * radioGroup. UserMainBindingImpl passes its mapped views in this order.
     */
    protected UserMainBinding(Object _bindingComponent, View _root, int _localFieldCount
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
    /**
     * Accepts null. Implementations decide what else happens besides storing the model.
     */
    public abstract void setItem(@android.support.annotation.Nullable UserHomeViewModel item);
    @android.support.annotation.Nullable
    public UserHomeViewModel getItem() {
        return item;
    }
    @android.support.annotation.NonNull
    public static UserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component shortcut. root gives layout parameters and becomes the parent when
        // attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static UserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller adds the root view.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserMainBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static UserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        return (UserMainBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_user_main, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static UserMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        return (UserMainBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_user_main, null, false, bindingComponent);
    }
    @Deprecated
    public static UserMainBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // Looks up the binding for recommend_user_main and casts it. Any other binding class
        // throws ClassCastException.
        return (UserMainBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_user_main);
    }
}
