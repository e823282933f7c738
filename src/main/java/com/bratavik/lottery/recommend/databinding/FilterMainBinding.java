/*
 * Holds the ViewPager and TabLayout of the recommend_filter_main layout and provides inflate and
 * bind factories that all resolve to that single layout id. The overloads without a component
 * delegate to the deprecated ones using DataBindingUtil.getDefaultComponent(). The deprecated ones
 * call into ViewDataBinding and cast its result to this type.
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

public abstract class FilterMainBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * The views arrive already looked up. pager and tabLayout differ in type, so a swapped
     * argument fails to compile.
     */
    protected FilterMainBinding(Object bindingComponent, View root_, int localFieldCount, ViewPager pager, TabLayout tabLayout) {
        super(bindingComponent, root_, localFieldCount);
        // views
        this.pager = pager;
        this.tabLayout = tabLayout;
    }
    @NonNull
    public static FilterMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Supplies the default component. root is used for layout params even when attachToRoot is
        // false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FilterMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FilterMainBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FilterMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FilterMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null root and false, so the returned tree is detached and the caller must add
        // binding.getRoot() to a container itself.
        return (FilterMainBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter_main, null, false, bindingComponent);
    }
    public static FilterMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FilterMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds to an already inflated view of this layout instead of creating one, and casts the
        // result to this type.
        return (FilterMainBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter_main);
    }
}
