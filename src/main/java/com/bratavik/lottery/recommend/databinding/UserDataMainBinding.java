/*
 * Holds the pager and tab layout of the user data main layout, with static methods that inflate
 * recommend_user_data_main or attach to an existing root of it. The two-argument forms supply
 * DataBindingUtil's default component and forward to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and cast the result. A subclass passes
 * the two located views to the protected constructor.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.recommend.RecommendResources;

public abstract class UserDataMainBinding extends ViewDataBinding {

    // views
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * The pager comes before the tab layout, and a subclass must pass them in that order.
     */
    protected UserDataMainBinding(Object bindingComponent, View root, int localFieldCount, ViewPager pager, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);

        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static UserDataMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // With attachToParent true, the new root is added to container.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UserDataMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no container, so the root is returned detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    // deprecated inflate/bind
    @Deprecated
    @NonNull
    public static UserDataMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object bindingComponent) {
        // The returned binding is cast, so this layout must map to a UserDataMainBinding subclass.
        return (UserDataMainBinding) ViewDataBinding.inflateInternal(inflater, RecommendResources.layout.recommend_user_data_main, container, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static UserDataMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (UserDataMainBinding) ViewDataBinding.inflateInternal(inflater, RecommendResources.layout.recommend_user_data_main, null, false, bindingComponent);
    }

    public static UserDataMainBinding bind(@NonNull View view) {
        // Looks up or creates the binding for a view that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserDataMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of recommend_user_data_main.
        return (UserDataMainBinding) ViewDataBinding.bind(bindingComponent, view, RecommendResources.layout.recommend_user_data_main);
    }

}
