/*
 * Typed view holder for the basketball layout, exposing its five views as final fields and
 * offering static factories that inflate or bind that one layout. Each factory without a component
 * argument supplies DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload.
 * That overload makes the inflateInternal or ViewDataBinding.bind call with
 * R2.Layouts.database_basketball_fragment and casts the result. The concrete subclass fills the
 * fields through the protected constructor.
 */
package com.bratavik.lottery.database.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratavik.lottery.database.R2;

public abstract class BasketballFragmentBinding extends ViewDataBinding {
    @NonNull
    public final TextView pageHeaderTitle;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final View headerButtonLeft;
    @NonNull
    public final TextView headerSeason;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Fields are set once here and never change; the subclass passes views it has already located
     * in the inflated tree, and 0 as the local field count.
     */
    protected BasketballFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView pageHeaderTitle, FrameLayout container, View headerButtonLeft
        , TextView headerSeason, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pageHeaderTitle = pageHeaderTitle;
        this.container = container;
        this.headerButtonLeft = headerButtonLeft;
        this.headerSeason = headerSeason;
        this.tabLayout = tabLayout;
    }

    /**
     * With attachToRoot false the new tree is not added to root, which then only supplies layout
     * parameters.
     */
    @NonNull
    public static BasketballFragmentBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static BasketballFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Every inflate path with a parent ends here; the cast relies on DataBinderMapperImpl
     * returning a BasketballFragmentBindingImpl for this key.
     */
    @Deprecated
    @NonNull
    public static BasketballFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot, @Nullable Object bindingComponent) {
        return (BasketballFragmentBinding)ViewDataBinding.inflateInternal(inflater, R2.Layouts.database_basketball_fragment, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with a null parent and without attaching, through the overload below.
     */
    @NonNull
    public static BasketballFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BasketballFragmentBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object bindingComponent) {
        return (BasketballFragmentBinding)ViewDataBinding.inflateInternal(inflater, R2.Layouts.database_basketball_fragment, null, false, bindingComponent);
    }

    /**
     * The lookup by this layout key ends in DataBinderMapperImpl.getDataBinder, which throws if
     * the view's tag is missing or is not the basketball tag.
     */
    @Deprecated
    public static BasketballFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (BasketballFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R2.Layouts.database_basketball_fragment);
    }
}
