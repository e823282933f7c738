/*
 * Holds typed references to the content FrameLayout and the RadioGroup of the
 * database_main_fragment layout, with static factories that inflate the layout or bind an existing
 * view of it. Every factory goes through ViewDataBinding with this layout id and a binding
 * component, DataBindingUtil's default when none is given, and casts the result. A subclass
 * supplies both views once through the protected constructor.
 */
package com.bratavik.lottery.database.binding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.bratavik.lottery.database.R;

public abstract class DatabaseMainFragmentBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final RadioGroup radioGroup;

    /**
     * The caller decides which found view fills each parameter; localFieldCount passes straight to
     * the base class to size its observed-field slots.
     */
    protected DatabaseMainFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout frameLayout
        , RadioGroup radioGroup
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.radioGroup = radioGroup;
    }

    /**
     * root may be null; the view is added to root only when attachToRoot is true.
     */
    @NonNull
    public static DatabaseMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of database_main_fragment, since the result is cast to this type.
     */
    public static DatabaseMainFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast is valid because this layout id resolves to a binding of this type.
     */
    @Deprecated
    @NonNull
    public static DatabaseMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DatabaseMainFragmentBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.database_main_fragment, root, attachToRoot, bindingComponent);
    }
    /**
     * No parent is given, so the inflated view is returned detached and gets no layout params from
     * a parent.
     */
    @NonNull

    public static DatabaseMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated

    @NonNull
    public static DatabaseMainFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DatabaseMainFragmentBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.database_main_fragment, null, false, bindingComponent);
    }
    /**
     * Binds a tree that was already inflated instead of creating a new one.
     */
    @Deprecated
    public static DatabaseMainFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DatabaseMainFragmentBinding)bind(bindingComponent, view, R.layout.database_main_fragment);
    }

}
