/*
 * Base data binding class for the core_image_cycle_view layout, keeping its ViewPager and
 * LinearLayout as public final fields. Every static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). Each factory casts the
 * framework's result to this type, so the layout id must map to a subclass of it.
 */
package com.bratavik.lottery.core.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bratavik.lottery.core.ResourceIds;

public abstract class ImageCycleViewBinding extends android.databinding.ViewDataBinding {

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final LinearLayout viewGroup;

    /**
     * The two views arrive already located by the subclass; _localFieldCount is how many
     * observable fields the framework tracks for this binding.
     */
    protected ImageCycleViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager viewPager,
            LinearLayout viewGroup) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.viewGroup = viewGroup;
    }

    @NonNull
    public static ImageCycleViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ImageCycleViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ImageCycleViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates under root, adding the new view to it only when attachToRoot is true.
        return (ImageCycleViewBinding)ViewDataBinding.inflateInternal(inflater,
            ResourceIds.LayoutIds.core_image_cycle_view, root, attachToRoot, component);
    }

    @NonNull
    public static ImageCycleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ImageCycleViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (ImageCycleViewBinding)ViewDataBinding.inflateInternal(inflater,
            ResourceIds.LayoutIds.core_image_cycle_view, null, false, component);
    }

    @Deprecated
    public static ImageCycleViewBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view of this layout that was inflated elsewhere instead of inflating a new one.
        return (ImageCycleViewBinding)ViewDataBinding.bind(component, view,
            ResourceIds.LayoutIds.core_image_cycle_view);
    }
}
