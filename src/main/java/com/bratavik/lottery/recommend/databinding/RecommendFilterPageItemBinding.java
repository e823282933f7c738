/*
 * Gives typed access to the grid and title views of the filter page item layout, and provides
 * static methods that inflate that layout or bind a view already inflated from it. The methods
 * without a component argument add DataBindingUtil's default component and forward to the
 * @Deprecated overloads. Those overloads pass the layout id to ViewDataBinding and cast the result
 * to this type.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;

public abstract class RecommendFilterPageItemBinding extends android.databinding.ViewDataBinding {
    // views
    @android.support.annotation.NonNull
    public final android.widget.GridLayout filterGrid;
    @android.support.annotation.NonNull
    public final android.widget.TextView titleText;

    /**
     * Both view references are set here once and never reassigned. localFieldCount tells the base
     * class how many observable slots to reserve, and the shown subclass passes 0.
     */
    protected RecommendFilterPageItemBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , android.widget.GridLayout filterGrid
        , android.widget.TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.filterGrid = filterGrid;
        this.titleText = titleText;
    }
    /**
     * With attachToRoot false, root only supplies layout parameters for the inflated view; with
     * true, the view is also added to root.
     */
    @android.support.annotation.NonNull
    public static RecommendFilterPageItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static RecommendFilterPageItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static RecommendFilterPageItemBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id appears in this overload, the next one and the bind below, so all three must
     * agree.
     */
    @Deprecated
    @android.support.annotation.NonNull
    public static RecommendFilterPageItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        return (RecommendFilterPageItemBinding) ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter_page_item, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static RecommendFilterPageItemBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        return (RecommendFilterPageItemBinding) ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter_page_item, null, false, bindingComponent);
    }
    @Deprecated
    public static RecommendFilterPageItemBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable Object bindingComponent) {
        // The cast assumes the library maps this layout id to a subclass of this type.
        return (RecommendFilterPageItemBinding) ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_filter_page_item);
    }
}
