/*
 * Holds typed references to the twelve views of the my-recommend layout: an app bar over a data
 * block of three title and value text pairs, an info line, and a tab strip with a pager. Static
 * methods inflate recommend_app_my_recommend or attach to an existing root of that layout. The
 * overloads without a component forward to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and cast the result. A subclass supplies
 * the located views through the protected constructor.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.recommend.RecommendResources;

public abstract class MyRecommendBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final ConstraintLayout dataContainer;
    @NonNull
    public final TextView hitData;
    @NonNull
    public final TextView hitTitle;
    @NonNull
    public final TextView incomeData;
    @NonNull
    public final TextView incomeTitle;
    @NonNull
    public final TextView moonInfo;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TextView profitData;
    @NonNull
    public final TextView profitTitle;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * The views are stored in the order of the parameters, not in layout order, so a subclass must
     * pass them in exactly this sequence.
     */
    protected MyRecommendBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBarLayout, CoordinatorLayout coordinatorLayout, ConstraintLayout dataContainer, TextView hitData, TextView hitTitle, TextView incomeData, TextView incomeTitle, TextView moonInfo, ViewPager pager, TextView profitData, TextView profitTitle, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);

        this.appBarLayout = appBarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.dataContainer = dataContainer;
        this.hitData = hitData;
        this.hitTitle = hitTitle;
        this.incomeData = incomeData;
        this.incomeTitle = incomeTitle;
        this.moonInfo = moonInfo;
        this.pager = pager;
        this.profitData = profitData;
        this.profitTitle = profitTitle;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static MyRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // With attachToParent true, the inflated root becomes a child of container. With false,
        // container only provides layout parameters.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // No container is given, so the root is returned unattached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    // deprecated inflate/bind
    @Deprecated
    @NonNull
    public static MyRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast succeeds only if this layout id maps to a MyRecommendBinding subclass.
        return (MyRecommendBinding) ViewDataBinding.inflateInternal(inflater, RecommendResources.layout.recommend_app_my_recommend, container, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static MyRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Uses a null container and false for attachToParent, the same as the single-argument
        // inflate.
        return (MyRecommendBinding) ViewDataBinding.inflateInternal(inflater, RecommendResources.layout.recommend_app_my_recommend, null, false, bindingComponent);
    }

    public static MyRecommendBinding bind(@NonNull View view) {
        // Reuses a view that is already inflated and only looks up or creates its binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MyRecommendBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must come from recommend_app_my_recommend, because the layout id passed here
        // decides which binding class is returned.
        return (MyRecommendBinding) ViewDataBinding.bind(bindingComponent, view, RecommendResources.layout.recommend_app_my_recommend);
    }

}
