/*
 * Typed view holder for the recommend_filter layout, exposing its title, root and value views as
 * final fields. It declares no model and no observable state. Each inflate or bind overload ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the recommend_filter layout id
 * and casts the result to this type. Overloads without a component pass DataBindingUtil's default
 * one, so callers get the three views without findViewById.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class RecommendFilterBinding extends ViewDataBinding {
    @NonNull
    public final TextView filterTitle;
    @NonNull
    public final LinearLayout filterRoot;
    @NonNull
    public final TextView filterValue;

    /**
     * Stores the three views exactly as given; _localFieldCount is handed to ViewDataBinding,
     * which sizes its observable slots from it.
     */
    protected RecommendFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView filterTitle
        , LinearLayout filterRoot
        , TextView filterValue
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterTitle = filterTitle;
        this.filterRoot = filterRoot;
        this.filterValue = filterValue;
    }

    @NonNull
    public static RecommendFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters and the caller must add
        // the returned view itself.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecommendFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RecommendFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and no attachment, so the layout is built standalone.
        return (RecommendFilterBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static RecommendFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RecommendFilterBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter, root, attachToRoot, bindingComponent);
    }
    public static RecommendFilterBinding bind(@NonNull View view) {
        // Wraps a view already inflated from recommend_filter instead of building a new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecommendFilterBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (RecommendFilterBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter);
    }
}
