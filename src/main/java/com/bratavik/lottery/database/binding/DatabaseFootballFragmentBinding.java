/*
 * Holds typed references to five views of the database_football_fragment layout and offers static
 * factories that either inflate that layout or bind a view already inflated from it. Every factory
 * ends in ViewDataBinding.inflateInternal or bind with this layout id and a binding component,
 * DataBindingUtil's default component when the caller gives none, and casts the result to this
 * type. A subclass supplies the views once through the protected constructor, and the final fields
 * keep them for the binding's lifetime.
 */
package com.bratavik.lottery.database.binding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratavik.lottery.database.R;

public abstract class DatabaseFootballFragmentBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TabLayout tabLayout;

    /**
     * The views arrive already looked up, and the caller decides which view fills which parameter.
     * localFieldCount is passed on unchanged to the base class, which sizes its table of observed
     * fields from it.
     */
    protected DatabaseFootballFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , TextView titleText
        , FrameLayout frameLayout
        , View divider
        , TextView secondaryText
        , TabLayout tabLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.frameLayout = frameLayout;
        this.divider = divider;
        this.secondaryText = secondaryText;
        this.tabLayout = tabLayout;
    }

    /**
     * The new view is added to root only when attachToRoot is true; root may be null, in which
     * case the view stands alone.
     */
    @NonNull
    public static DatabaseFootballFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of database_football_fragment for the cast in the two-argument
     * bind to hold.
     */
    public static DatabaseFootballFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast is valid only because the layout id given resolves to a binding of this type.
     */
    @Deprecated
    @NonNull
    public static DatabaseFootballFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DatabaseFootballFragmentBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.database_football_fragment, root, attachToRoot, bindingComponent);
    }
    /**
     * Passes no parent and attachToRoot false, so the inflated view is detached and takes no
     * layout params from a parent.
     */
    @NonNull

    public static DatabaseFootballFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated

    @NonNull
    public static DatabaseFootballFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DatabaseFootballFragmentBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.database_football_fragment, null, false, bindingComponent);
    }
    /**
     * Looks up or creates the binding for an existing view tree instead of inflating a new one.
     */
    @Deprecated
    public static DatabaseFootballFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DatabaseFootballFragmentBinding)bind(bindingComponent, view, R.layout.database_football_fragment);
    }

}
