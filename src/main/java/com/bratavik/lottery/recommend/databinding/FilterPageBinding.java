/*
 * Gives typed access to the two text buttons and the container LinearLayout of the
 * recommend_filter_page layout. Each static inflate and bind overload targets that layout id. The
 * ones lacking a component argument fill in DataBindingUtil.getDefaultComponent() before
 * delegating. The fields are final and set only in the constructor.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class FilterPageBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView allButton;
    @NonNull
    public final TextView inverseButton;
    @NonNull
    public final LinearLayout container;

    /**
     * allButton and inverseButton are both TextView, so passing them in swapped order compiles and
     * silently exchanges the two fields.
     */
    protected FilterPageBinding(Object bindingComponent, View root_, int localFieldCount, TextView allButton, TextView inverseButton, LinearLayout container) {
        super(bindingComponent, root_, localFieldCount);
        // views
        this.allButton = allButton;
        this.inverseButton = inverseButton;
        this.container = container;
    }
    @NonNull
    public static FilterPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component, so callers never have to hold one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FilterPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FilterPageBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter_page, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FilterPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FilterPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root with attachToRoot false leaves the inflated tree without a parent or parent
        // layout params.
        return (FilterPageBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter_page, null, false, bindingComponent);
    }
    public static FilterPageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FilterPageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Reuses the given view rather than inflating one. The cast relies on the layout id
        // selecting this binding type.
        return (FilterPageBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter_page);
    }
}
