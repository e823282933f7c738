/*
 * Holds typed references to the pager, tab strip and separator views of the chat fragment layout,
 * and offers static ways to get a binding for that layout. The short inflate and bind overloads
 * fetch the default binding component from DataBindingUtil and pass it to the deprecated
 * overloads. Those overloads hand the layout resource main_fragment_chat to ViewDataBinding and
 * cast the result back to this type. Subclasses supply the concrete views through the protected
 * constructor, and callers reach them only through the final public fields.
 */
package com.bratavik.lottery.main.fragment;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class ChatFragmentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final View tabLayoutSeparator;

    /**
     * localFieldCount goes to ViewDataBinding unchanged; each view is stored once and never
     * reassigned.
     */
    protected ChatFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , ViewPager viewPager
        , TabLayout tabLayout
        , View tabLayoutSeparator
        ) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.tabLayoutSeparator = tabLayoutSeparator;
    }

    @NonNull
    public static ChatFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ChatFragmentBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ChatFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the inflated layout is added to root; the cast needs the binding
        // built for main_fragment_chat to be a subclass of this type.
        return (ChatFragmentBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_fragment_chat, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChatFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ChatFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return (ChatFragmentBinding)android.databinding.ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.main.MainResources.layout.main_fragment_chat, null, false, bindingComponent);
    }
    @Deprecated
    public static ChatFragmentBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Passes the chat layout id so the library builds the binding that matches a view already
        // inflated from that layout.
        return (ChatFragmentBinding)bind(bindingComponent, view, com.bratavik.lottery.main.MainResources.layout.main_fragment_chat);
    }
}
