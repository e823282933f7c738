/*
 * Exposes the ViewPager and TabLayout of the recommend_ranking_main layout through final fields
 * and supplies static factories for it. Each inflate overload reaches
 * ViewDataBinding.inflateInternal with that layout id, and bind reaches ViewDataBinding.bind. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent().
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

public abstract class RankingMainBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TabLayout tabLayout;

    protected RankingMainBinding(Object bindingComponent, View root_, int localFieldCount, ViewPager pager, TabLayout tabLayout) {
        super(bindingComponent, root_, localFieldCount);
        // views
        this.pager = pager;
        this.tabLayout = tabLayout;
    }
    @NonNull
    public static RankingMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Uses the default component. When attachToRoot is false, root still supplies layout
        // params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RankingMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RankingMainBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_ranking_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RankingMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RankingMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Has no parent and no attachment, so the caller adds binding.getRoot() to a container
        // itself.
        return (RankingMainBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_ranking_main, null, false, bindingComponent);
    }
    public static RankingMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RankingMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the layout id yields a RankingMainBinding for the given view.
        return (RankingMainBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_ranking_main);
    }
}
