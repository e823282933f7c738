/*
 * Keeps final references to the eight views of the recommend_mine layout, among them an
 * AppBarLayout, CoordinatorLayout, ViewPager and TabLayout from the support libraries. It offers
 * static helpers that build the binding or attach it to an existing view. Each helper without a
 * component argument forwards DataBindingUtil.getDefaultComponent() to its deprecated twin. That
 * twin calls ViewDataBinding.inflateInternal or bind with the recommend_mine layout id before
 * casting to MineBinding. No model variable is declared, so pairing the ViewPager with the
 * TabLayout and filling the title happen outside this class.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class MineBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final AppBarLayout appBar;
    @android.support.annotation.NonNull
    public final CoordinatorLayout coordinatorLayout;
    @android.support.annotation.NonNull
    public final LinearLayout bodyLayout;
    @android.support.annotation.NonNull
    public final RelativeLayout headerLayout;
    @android.support.annotation.NonNull
    public final TextView titleText;
    @android.support.annotation.NonNull
    public final ViewPager viewPager;
    @android.support.annotation.NonNull
    public final View divider;
    @android.support.annotation.NonNull
    public final TabLayout tabLayout;

    /**
     * Each parameter lands in the field of the same position. A subclass must pass appBar,
     * coordinatorLayout, bodyLayout, headerLayout, titleText, viewPager, divider and tabLayout in
     * that order, or views of matching types get swapped without error.
     */
    protected MineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , CoordinatorLayout coordinatorLayout
        , LinearLayout bodyLayout
        , RelativeLayout headerLayout
        , TextView titleText
        , ViewPager viewPager
        , View divider
        , TabLayout tabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.coordinatorLayout = coordinatorLayout;
        this.bodyLayout = bodyLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.viewPager = viewPager;
        this.divider = divider;
        this.tabLayout = tabLayout;
    }
    @android.support.annotation.NonNull
    public static MineBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // root and attachToRoot pass through with the default component. A true attachToRoot adds
        // the inflated tree to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MineBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        // Builds a detached tree, since the two-argument overload supplies null and false.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MineBinding bind(@android.support.annotation.NonNull View view) {
        // Expects a view inflated from recommend_mine. The deprecated overload does the lookup and
        // the cast.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static MineBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        return (MineBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_mine, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static MineBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        return (MineBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_mine, null, false, bindingComponent);
    }
    @Deprecated
    public static MineBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // If bind returns a binding of another class, this cast fails with ClassCastException.
        return (MineBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_mine);
    }
}
