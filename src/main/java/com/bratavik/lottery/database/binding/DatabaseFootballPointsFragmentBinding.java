/*
 * Holds typed references to the container, state view and menu row of the
 * database_football_points_fragment layout, plus static factories that inflate the layout or bind
 * an existing view of it. Each factory passes this layout id and a binding component to
 * ViewDataBinding, defaulting to DataBindingUtil's default component, and casts the result to this
 * type. A subclass provides the three views through the protected constructor, and the final
 * fields keep them.
 */
package com.bratavik.lottery.database.binding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.database.R;

public abstract class DatabaseFootballPointsFragmentBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final SimpleStateView stateView;
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * The caller chooses which found view fills each parameter; localFieldCount goes unchanged to
     * the base class to size its observed-field slots.
     */
    protected DatabaseFootballPointsFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout frameLayout
        , SimpleStateView stateView
        , LinearLayout linearLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.stateView = stateView;
        this.linearLayout = linearLayout;
    }

    /**
     * When root is non-null but attachToRoot is false, root is only used to build layout params
     * and the view is not added to it.
     */
    @NonNull
    public static DatabaseFootballPointsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses the default component; the view must be the root of database_football_points_fragment.
     */
    public static DatabaseFootballPointsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast succeeds because this layout id resolves to a binding of this type.
     */
    @Deprecated
    @NonNull
    public static DatabaseFootballPointsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DatabaseFootballPointsFragmentBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.database_football_points_fragment, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, so the returned view is detached.
     */
    @NonNull

    public static DatabaseFootballPointsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated

    @NonNull
    public static DatabaseFootballPointsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DatabaseFootballPointsFragmentBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.database_football_points_fragment, null, false, bindingComponent);
    }
    /**
     * Binds an already inflated tree rather than inflating a new one.
     */
    @Deprecated
    public static DatabaseFootballPointsFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DatabaseFootballPointsFragmentBinding)bind(bindingComponent, view, R.layout.database_football_points_fragment);
    }

}
