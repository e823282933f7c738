/*
 * Abstract binding for the result_list_main layout. It exposes a ViewPager and a TabLayout and
 * declares no variables, so callers connect the pager and tabs themselves. Its static inflate and
 * bind overloads resolve to R.layout.result_list_main, pass the default binding component unless
 * one is given, and cast the returned binding to this type.
 */
package com.bratavik.lottery.results.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.results.R;

public abstract class ResultListMainBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Stores the two view references a subclass resolves, after the base records the component,
     * the root and the observable field count.
     */
    protected ResultListMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager pager
        , TabLayout tabLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static ResultListMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResultListMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the parent and the attach flag go straight to
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ResultListMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Deprecated form taking an explicit component; it inflates result_list_main and casts the
        // binding.
        return ((ResultListMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.result_list_main, root, attachToRoot, bindingComponent));
    }
    @Deprecated
    @NonNull
    public static ResultListMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and false for attach, so the caller must add the returned root to a
        // container.
        return ((ResultListMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.result_list_main, null, false, bindingComponent));
    }
    public static ResultListMainBinding bind(@NonNull View view) {
        // Wraps an already inflated result_list_main view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ResultListMainBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Casts the binding for an existing result_list_main view; this throws ClassCastException
        // if the binding is of another type.
        return ((ResultListMainBinding)bind(bindingComponent, view, R.layout.result_list_main));
    }
}
