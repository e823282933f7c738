/*
 * Exposes the pager and tab strip of the member_diamond_main layout as public final fields, which
 * a subclass fills through the protected constructor. Every static entry point ends in one of two
 * library calls against that layout resource: inflateInternal builds a new view tree, while bind
 * wraps a tree that is already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() in its place.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class MemberDiamondMainBinding extends ViewDataBinding {

    @android.support.annotation.NonNull
    public final ViewPager pager;

    @android.support.annotation.NonNull
    public final TabLayout tabLayout;

    /**
     * _localFieldCount is the number of observable slots the subclass will register; the two views
     * arrive already located by that subclass.
     */
    protected MemberDiamondMainBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ViewPager pager, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @android.support.annotation.NonNull
    public static MemberDiamondMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    public static MemberDiamondMainBinding bind(@android.support.annotation.NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
        }
    @Deprecated
    @android.support.annotation.NonNull
    public static MemberDiamondMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        // With attachToRoot true the new tree is added to root; the cast holds only if the library
        // maps this layout to a MemberDiamondMainBinding subclass.
        return (MemberDiamondMainBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_diamond_main, root, attachToRoot, bindingComponent);
    }
    
    @android.support.annotation.NonNull
        public static MemberDiamondMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    
    @Deprecated
        @android.support.annotation.NonNull
        public static MemberDiamondMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
            // Passes no parent and attachToRoot false, so the returned tree is detached and gets
            // no layout params from a parent.
            return (MemberDiamondMainBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_diamond_main, null, false, bindingComponent);
        }
    
    @Deprecated
        public static MemberDiamondMainBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
            // The library call takes the component before the view, the reverse of this method's
            // parameter order.
            return (MemberDiamondMainBinding)ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.member.MemberResources.Layout.member_diamond_main);
        }
    
}
