/*
 * Typed view holder for the database layout, exposing a ViewPager and a TabLayout. Factories
 * without an explicit component fill in DataBindingUtil.getDefaultComponent() and delegate to
 * deprecated overloads. Those overloads pass R2.Layouts.database_fragment to inflateInternal or
 * ViewDataBinding.bind and cast the result.
 */
package com.bratavik.lottery.database.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.database.R2;

public abstract class DatabaseFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * viewPager and tabLayout are assigned once, in the order the subclass passes them.
     */
    protected DatabaseFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager viewPager, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    /**
     * With attachToRoot false root only provides layout parameters; with true the inflated tree is
     * added to it.
     */
    @NonNull
    public static DatabaseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an existing tree of this layout; the view must carry the tag
     * "layout/database_fragment_0" or DataBinderMapperImpl throws.
     */
    public static DatabaseFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DatabaseFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DatabaseFragmentBinding)ViewDataBinding.inflateInternal(inflater, R2.Layouts.database_fragment, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static DatabaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DatabaseFragmentBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object bindingComponent) {
        return (DatabaseFragmentBinding)ViewDataBinding.inflateInternal(inflater, R2.Layouts.database_fragment, null, false, bindingComponent);
    }

    /**
     * Looks the binder up by R2.Layouts.database_fragment, the key DataBinderMapperImpl sends to
     * its LAYOUT_FRAGMENT case.
     */
    @Deprecated
    public static DatabaseFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DatabaseFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R2.Layouts.database_fragment);
    }
}
