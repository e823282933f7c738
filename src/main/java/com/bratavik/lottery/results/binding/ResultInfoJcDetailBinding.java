/*
 * Abstract binding for the result_info_jc_detail layout. It holds final references to seven views
 * of that layout and has static factories that either inflate the layout or attach to a view
 * already inflated from it. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.result_info_jc_detail, and
 * casts the result to this type. The cast only succeeds when the runtime returns a subclass such
 * as ResultInfoJcDetailBindingImpl for that layout.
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
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.lottery.results.R;

public abstract class ResultInfoJcDetailBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView guestName;

    @NonNull
    public final TextView homeName;

    @NonNull
    public final LinearLayout imgContainer;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final NetworkImageView lotteryImage;

    @NonNull
    public final TextView score;

    /**
     * Stores the view references that a subclass resolves. The base constructor takes the binding
     * component, the root view and the number of observable fields to track, and
     * ResultInfoJcDetailBindingImpl passes 0.
     */
    protected ResultInfoJcDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , TextView guestName
        , TextView homeName
        , LinearLayout imgContainer
        , LinearLayout detailLayout
        , NetworkImageView lotteryImage
        , TextView score
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.guestName = guestName;
        this.homeName = homeName;
        this.imgContainer = imgContainer;
        this.detailLayout = detailLayout;
        this.lotteryImage = lotteryImage;
        this.score = score;
    }

    @NonNull
    public static ResultInfoJcDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component, then delegates to the two-argument overload, which
        // inflates with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ResultInfoJcDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form but with the default component. The parent and the attach
        // flag go straight to inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ResultInfoJcDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates result_info_jc_detail and casts the binding the runtime returns. It is
        // deprecated in favour of the overloads without an explicit component.
        return ((ResultInfoJcDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.result_info_jc_detail, root, attachToRoot, bindingComponent));
    }
    @Deprecated
    @NonNull
    public static ResultInfoJcDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false for attach, so the returned root is detached and the
        // caller must add it to a container.
        return ((ResultInfoJcDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.result_info_jc_detail, null, false, bindingComponent));
    }
    public static ResultInfoJcDetailBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ResultInfoJcDetailBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up or creates the binding for the view through ViewDataBinding.bind. The cast
        // throws if that binding is of another type.
        return ((ResultInfoJcDetailBinding)bind(bindingComponent, view, R.layout.result_info_jc_detail));
    }
}
