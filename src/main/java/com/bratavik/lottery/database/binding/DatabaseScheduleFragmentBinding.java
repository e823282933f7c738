/*
 * Holds typed references to six views of the database_schedule_fragment layout, namely the content
 * container, a state view, an info row and three round labels, plus static factories that inflate
 * the layout or bind an existing view. Each factory ends in ViewDataBinding with this layout id
 * and a binding component, DataBindingUtil's default one when none is given, and casts the result
 * to this type. A subclass fills the final fields once through the protected constructor.
 */
package com.bratavik.lottery.database.binding;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.database.R;

public abstract class DatabaseScheduleFragmentBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final SimpleStateView stateView;
    @NonNull
    public final RelativeLayout relativeLayout;
    @NonNull
    public final TextView previousRoundText;
    @NonNull
    public final TextView roundText;
    @NonNull
    public final TextView nextRoundText;

    /**
     * The caller decides which found view goes to each of the six parameters; nothing here checks
     * that a label matches its round. localFieldCount is passed on unchanged to size the base
     * class's observed-field slots.
     */
    protected DatabaseScheduleFragmentBinding(Object bindingComponent, View root, int localFieldCount
        , FrameLayout frameLayout
        , SimpleStateView stateView
        , RelativeLayout relativeLayout
        , TextView previousRoundText
        , TextView roundText
        , TextView nextRoundText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
        this.stateView = stateView;
        this.relativeLayout = relativeLayout;
        this.previousRoundText = previousRoundText;
        this.roundText = roundText;
        this.nextRoundText = nextRoundText;
    }

    /**
     * When root is non-null and attachToRoot is false, root only supplies layout params and the
     * view is not added to it.
     */
    @NonNull
    public static DatabaseScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be the root of database_schedule_fragment for the cast in the two-argument
     * bind to hold.
     */
    public static DatabaseScheduleFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast is valid only because this layout id resolves to a binding of this type.
     */
    @Deprecated
    @NonNull
    public static DatabaseScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DatabaseScheduleFragmentBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.database_schedule_fragment, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, so the returned view is detached.
     */
    @NonNull

    public static DatabaseScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated

    @NonNull
    public static DatabaseScheduleFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (DatabaseScheduleFragmentBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.database_schedule_fragment, null, false, bindingComponent);
    }
    /**
     * Looks up or creates the binding for an already inflated tree.
     */
    @Deprecated
    public static DatabaseScheduleFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DatabaseScheduleFragmentBinding)bind(bindingComponent, view, R.layout.database_schedule_fragment);
    }

}
