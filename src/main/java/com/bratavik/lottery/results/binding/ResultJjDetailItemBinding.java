/*
 * Abstract binding for the result_jj_detail_item layout, exposing a name and a value text view and
 * one bindable DetailsInfo variable. The getter returns the stored field. Setting it is left to a
 * subclass such as ResultJjDetailItemBindingImpl, which also schedules the rebind. The static
 * inflate and bind overloads all resolve to R.layout.result_jj_detail_item and cast whatever
 * binding the runtime returns.
 */
package com.bratavik.lottery.results.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.results.R;
import com.bratavik.lottery.results.models.DetailsInfo;

public abstract class ResultJjDetailItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView value;

    @Bindable
    protected DetailsInfo detailsInfo;

    /**
     * Keeps the two text views a subclass resolves. ResultJjDetailItemBindingImpl passes 0
     * observable fields to the base.
     */
    protected ResultJjDetailItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView name
        , TextView value
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.value = value;
    }
    /**
     * Implementations must store the value and request a rebind so that the two text views update.
     */
    public abstract void setDetailsInfo(@Nullable DetailsInfo detailsInfo);

    @Nullable
    public DetailsInfo getDetailsInfo() {
        return detailsInfo;
    }

    @NonNull
    public static ResultJjDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResultJjDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ResultJjDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates result_jj_detail_item and casts the result; this throws if the layout's binding
        // is not this type.
        return ((ResultJjDetailItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.result_jj_detail_item, root, attachToRoot, bindingComponent));
    }
    @Deprecated
    @NonNull
    public static ResultJjDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and no attach, so the row comes back detached.
        return ((ResultJjDetailItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.result_jj_detail_item, null, false, bindingComponent));
    }
    public static ResultJjDetailItemBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ResultJjDetailItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return ((ResultJjDetailItemBinding)bind(bindingComponent, view, R.layout.result_jj_detail_item));
    }
}
