/*
 * Abstract binding for the result_list_item layout that exposes a header RelativeLayout, lottery
 * and issue text views and a result LinearLayout. It declares no variables, so callers fill these
 * views directly after inflating. The inflate and bind overloads all resolve to
 * R.layout.result_list_item and cast whatever binding the runtime returns for it.
 */
package com.bratavik.lottery.results.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.results.R;

public abstract class ResultListItemBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final TextView issue;

    @NonNull
    public final TextView lottery;

    @NonNull
    public final LinearLayout result;

    /**
     * Keeps the four view references a subclass resolves. The count given to the base is the
     * number of observable fields, which is 0 in ResultListItemBindingImpl.
     */
    protected ResultListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout header
        , TextView issue
        , TextView lottery
        , LinearLayout result
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.issue = issue;
        this.lottery = lottery;
        this.result = result;
    }

    @NonNull
    public static ResultListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Default component, no parent, not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResultListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component; the parent and the attach flag go straight to
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ResultListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Deprecated form that takes the component explicitly. The cast throws if the binding for
        // this layout is of another type.
        return ((ResultListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.result_list_item, root, attachToRoot, bindingComponent));
    }
    @Deprecated
    @NonNull
    public static ResultListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and no attach, so the caller must add the returned root to a container.
        return ((ResultListItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.result_list_item, null, false, bindingComponent));
    }
    public static ResultListItemBinding bind(@NonNull View view) {
        // Wraps a view already inflated from result_list_item.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ResultListItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return ((ResultListItemBinding)bind(bindingComponent, view, R.layout.result_list_item));
    }
}
