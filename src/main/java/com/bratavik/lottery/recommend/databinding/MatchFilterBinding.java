/*
 * Exposes the two TextViews and two LinearLayouts of the recommend_match_filter layout as final
 * fields, and supplies inflate and bind helpers for that layout. Helpers without a component
 * argument forward DataBindingUtil.getDefaultComponent() to the deprecated variants. Those
 * variants resolve the layout id and cast the binding they get back. No model variable is
 * declared, so the binding only carries views.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class MatchFilterBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final TextView menuText;
    @android.support.annotation.NonNull
    public final LinearLayout buttonLayout;
    @android.support.annotation.NonNull
    public final TextView allText;
    @android.support.annotation.NonNull
    public final LinearLayout inverseLayout;

    /**
     * Arguments are stored in the order menuText, buttonLayout, allText, inverseLayout.
     * MatchFilterBindingImpl passes its mapped views in that order, so both sides must change
     * together.
     */
    protected MatchFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView menuText
        , LinearLayout buttonLayout
        , TextView allText
        , LinearLayout inverseLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.menuText = menuText;
        this.buttonLayout = buttonLayout;
        this.allText = allText;
        this.inverseLayout = inverseLayout;
    }
    @android.support.annotation.NonNull
    public static MatchFilterBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Default-component shortcut. root and attachToRoot reach inflateInternal unchanged.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MatchFilterBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the inflater applies no parent layout parameters, and
        // the caller must place the root view.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MatchFilterBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static MatchFilterBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        return (MatchFilterBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_match_filter, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static MatchFilterBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        return (MatchFilterBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_match_filter, null, false, bindingComponent);
    }
    @Deprecated
    public static MatchFilterBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // Looks up the binding for the recommend_match_filter layout id and casts it. A binding of
        // a different class fails the cast.
        return (MatchFilterBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_match_filter);
    }
}
