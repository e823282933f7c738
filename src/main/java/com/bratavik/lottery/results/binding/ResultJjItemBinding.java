/*
 * Abstract binding for the result_jj_item layout. It holds a title, a subtitle, left and right
 * text views and a RelativeLayout container, plus one bindable JjResultViewModel variable.
 * Subclasses implement setViewModel; getViewModel just returns the stored field. The inflate and
 * bind overloads resolve to R.layout.result_jj_item, with the deprecated ones taking an explicit
 * component and the rest using the default.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.results.R;
import com.bratavik.lottery.results.jj.JjResultViewModel;

public abstract class ResultJjItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView rightText;

    @NonNull
    public final TextView subtitle;

    /**
     * The model this row displays. It is null until set and written only by the subclass setter.
     */
    @Bindable
    protected JjResultViewModel viewModel;

    /**
     * The local field count given to the base sets how many observable slots a subclass can
     * register; ResultJjItemBindingImpl passes 4.
     */
    protected ResultJjItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
        , RelativeLayout container
        , TextView leftText
        , TextView rightText
        , TextView subtitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.container = container;
        this.leftText = leftText;
        this.rightText = rightText;
        this.subtitle = subtitle;
    }
    /**
     * The shown implementation stores the model, marks a dirty bit, notifies BR.viewModel and then
     * requests a rebind.
     */
    public abstract void setViewModel(@Nullable JjResultViewModel viewModel);

    @Nullable
    public JjResultViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ResultJjItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResultJjItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ResultJjItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the row layout and casts the binding the runtime returns; this throws if it is
        // of another type.
        return ((ResultJjItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.result_jj_item, root, attachToRoot, bindingComponent));
    }
    @Deprecated
    @NonNull
    public static ResultJjItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and false for attach, so the returned row root is detached.
        return ((ResultJjItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.result_jj_item, null, false, bindingComponent));
    }
    public static ResultJjItemBinding bind(@NonNull View view) {
        // Wraps an inflated result_jj_item view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ResultJjItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up or creates the binding for the view through ViewDataBinding.bind and casts it.
        return ((ResultJjItemBinding)bind(bindingComponent, view, R.layout.result_jj_item));
    }
}
