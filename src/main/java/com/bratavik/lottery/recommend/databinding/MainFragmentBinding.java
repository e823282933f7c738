/*
 * Holds typed references to the views of the recommend main fragment layout, with static methods
 * that either inflate that layout or attach to a view already inflated from it. Every factory
 * method ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind, called with the same
 * layout resource, and casts the result back to this type. The shorter overloads add
 * DataBindingUtil's default component. A subclass finds the views and passes them to the protected
 * constructor, which stores each one in a final field.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.bratavik.lottery.recommend.RecommendResources;

public abstract class MainFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View headerButtonLeft;
    @NonNull
    public final ImageView headerButtonRight;
    @NonNull
    public final ConstraintLayout header;
    @NonNull
    public final View bottomSeparator;
    @NonNull
    public final LinearLayout footer;
    @NonNull
    public final LinearLayout footerEdit;
    @NonNull
    public final LinearLayout footerMine;
    @NonNull
    public final FrameLayout mainContent;
    @NonNull
    public final RadioGroup mainMenu;

    /**
     * localFieldCount goes to the base class unchanged. Each view argument is stored exactly as
     * given, so the caller must already have found every view in the inflated hierarchy.
     */
    protected MainFragmentBinding(Object bindingComponent, View root, int localFieldCount, View headerButtonLeft, ImageView headerButtonRight, ConstraintLayout header, View bottomSeparator, LinearLayout footer, LinearLayout footerEdit, LinearLayout footerMine, FrameLayout mainContent, RadioGroup mainMenu) {
        super(bindingComponent, root, localFieldCount);

        this.headerButtonLeft = headerButtonLeft;
        this.headerButtonRight = headerButtonRight;
        this.header = header;
        this.bottomSeparator = bottomSeparator;
        this.footer = footer;
        this.footerEdit = footerEdit;
        this.footerMine = footerMine;
        this.mainContent = mainContent;
        this.mainMenu = mainMenu;
    }

    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent) {
        // Uses the process-wide default component. When attachToParent is true, the inflated root
        // is added to container.
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and the root's layout_ attributes
        // have no container to resolve against.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    // deprecated inflate/bind
    @Deprecated
    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToParent, @Nullable Object bindingComponent) {
        // The result is cast, so this layout id must map to a MainFragmentBinding subclass;
        // otherwise a ClassCastException is thrown here.
        return (MainFragmentBinding) ViewDataBinding.inflateInternal(inflater, RecommendResources.layout.recommend_main_fragment, container, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null container and false for attachToParent, which gives a detached root.
        return (MainFragmentBinding) ViewDataBinding.inflateInternal(inflater, RecommendResources.layout.recommend_main_fragment, null, false, bindingComponent);
    }

    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one.
     */
    public static MainFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MainFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of recommend_main_fragment, because the base class looks up
        // the binding by that layout id.
        return (MainFragmentBinding) ViewDataBinding.bind(bindingComponent, view, RecommendResources.layout.recommend_main_fragment);
    }

}
