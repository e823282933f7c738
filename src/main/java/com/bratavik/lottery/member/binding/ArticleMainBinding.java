/*
 * Abstract holder for the article main screen's ViewPager and TabLayout, with static factories
 * that inflate or bind the member_article_main layout and cast the result to this type. The
 * shorter inflate and bind overloads delegate to the ones taking a binding component, passing
 * DataBindingUtil's default component.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ArticleMainBinding extends ViewDataBinding {
    // views
    @android.support.annotation.NonNull
    public final android.support.v4.view.ViewPager viewPager;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TabLayout tabLayout;

    protected ArticleMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.support.v4.view.ViewPager viewPager, android.support.design.widget.TabLayout tabLayout
        ) {
        // _localFieldCount goes to the base class as the number of observable slots the concrete
        // subclass uses.
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @android.support.annotation.NonNull
    public static ArticleMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater: true adds the inflated tree to root, false uses
        // root only for layout parameters.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ArticleMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        // No parent is supplied, so the layout is inflated detached.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ArticleMainBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static ArticleMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        // The cast holds only if the binding created for member_article_main is of this type;
        // otherwise it throws ClassCastException.
        return (ArticleMainBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_article_main, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static ArticleMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        return (ArticleMainBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_article_main, null, false, bindingComponent);
    }
    @Deprecated
    public static ArticleMainBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // Binds a view that already holds member_article_main instead of inflating a new one.
        return (ArticleMainBinding)ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.member.MemberResources.Layout.member_article_main);
    }
}
