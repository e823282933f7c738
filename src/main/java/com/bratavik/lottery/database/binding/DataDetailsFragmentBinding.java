/*
 * Typed view holder for the data details layout, exposing a container, a SimpleStateView and an
 * info row of three text views. Static factories inflate or bind that layout. Those without a
 * component argument pass DataBindingUtil.getDefaultComponent() to a deprecated overload. That
 * overload calls inflateInternal or ViewDataBinding.bind with
 * R2.Layouts.database_data_details_fragment and casts the result. The subclass supplies the six
 * views through the protected constructor.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SimpleStateView;
import com.bratavik.lottery.database.R2;

public abstract class DataDetailsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final SimpleStateView loadingState;
    @NonNull
    public final RelativeLayout infoContainer;
    @NonNull
    public final TextView tvCenter;
    @NonNull
    public final TextView tvLeft;
    @NonNull
    public final TextView tvRight;

    /**
     * The subclass passes views by position, so reordering the three TextView parameters would
     * silently swap tvLeft, tvCenter and tvRight.
     */
    protected DataDetailsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container, SimpleStateView loadingState, RelativeLayout infoContainer
        , TextView tvCenter, TextView tvLeft, TextView tvRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.loadingState = loadingState;
        this.infoContainer = infoContainer;
        this.tvCenter = tvCenter;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }

    /**
     * With attachToRoot false root only provides layout parameters; with true the inflated tree is
     * added to it.
     */
    @NonNull
    public static DataDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an existing view of this layout; DataBinderMapperImpl throws if the view's tag is null
     * or belongs to another layout.
     */
    public static DataDetailsFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DataDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
        , boolean attachToRoot, @Nullable Object bindingComponent) {
        return (DataDetailsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R2.Layouts.database_data_details_fragment, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static DataDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DataDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater
        , @Nullable Object bindingComponent) {
        return (DataDetailsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R2.Layouts.database_data_details_fragment, null, false, bindingComponent);
    }

    /**
     * The cast relies on DataBinderMapperImpl returning a DataDetailsFragmentBindingImpl for this
     * layout key.
     */
    @Deprecated
    public static DataDetailsFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (DataDetailsFragmentBinding)ViewDataBinding.bind(bindingComponent, view, R2.Layouts.database_data_details_fragment);
    }
}
