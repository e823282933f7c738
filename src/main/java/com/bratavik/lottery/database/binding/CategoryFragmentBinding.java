/*
 * Typed view holder for the category layout, whose only exposed view is a RecyclerView. The static
 * factories either inflate a new tree or wrap an existing one. Each factory without an explicit
 * component fills in DataBindingUtil.getDefaultComponent() and forwards to a deprecated overload.
 * That overload makes the inflateInternal or ViewDataBinding.bind call with
 * R2.Layouts.database_category_fragment and casts to this type.
 */
package com.bratavik.lottery.database.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.database.R2;

public abstract class CategoryFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * recyclerView is fixed at construction; the subclass passes slot 0 of its mapped array.
     */
    protected CategoryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * attachToRoot true adds the new tree to root; false uses root only for layout parameters.
     */
    @NonNull
    public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CategoryFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot, @Nullable Object bindingComponent) {
        return (CategoryFragmentBinding)ViewDataBinding.inflateInternal(inflater, R2.Layouts.database_category_fragment, root, attachToRoot, bindingComponent);
    }

    /**
     * Same as the four-argument form with a null parent and attachToRoot false.
     */
    @NonNull
    public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static CategoryFragmentBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object bindingComponent) {
        return (CategoryFragmentBinding)ViewDataBinding.inflateInternal(inflater, R2.Layouts.database_category_fragment, null, false, bindingComponent);
    }

    /**
     * The cast only holds for a view inflated from the category layout; DataBinderMapperImpl
     * throws IllegalArgumentException for any other tag.
     */
    @Deprecated
    public static CategoryFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (CategoryFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R2.Layouts.database_category_fragment);
    }
}
