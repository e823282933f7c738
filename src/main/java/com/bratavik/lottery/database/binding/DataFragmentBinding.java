/*
 * Typed view holder for the data layout, exposing a FrameLayout container and a SimpleStateView.
 * Its static factories inflate a new tree or wrap an existing one, defaulting the component to
 * DataBindingUtil.getDefaultComponent(). They delegate to deprecated overloads that pass
 * R2.Layouts.database_data_fragment to inflateInternal or ViewDataBinding.bind and cast the
 * result.
 */
package com.bratavik.lottery.database.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.database.R2;

public abstract class DataFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final SimpleStateView loadingState;

    /**
     * The subclass passes container from slot 2 and loadingState from slot 1 of its mapped array.
     */
    protected DataFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container, SimpleStateView loadingState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.loadingState = loadingState;
    }

    /**
     * attachToRoot false keeps the new tree out of root, which then only supplies layout
     * parameters.
     */
    @NonNull
    public static DataFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DataFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DataFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DataFragmentBinding)ViewDataBinding.inflateInternal(inflater, R2.Layouts.database_data_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Called by the one-argument inflate with a null parent and no attaching.
     */
    @Deprecated
    @NonNull
    public static DataFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DataFragmentBinding)ViewDataBinding.inflateInternal(inflater, R2.Layouts.database_data_fragment, null, false, bindingComponent);
    }

    /**
     * Throws inside DataBinderMapperImpl when the view's tag is null or is not the data layout's
     * tag.
     */
    @Deprecated
    public static DataFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DataFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R2.Layouts.database_data_fragment);
    }
}
