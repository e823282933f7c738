/*
 * Holds typed references to the thirteen views of the recommend main layout: an app bar, a
 * coordinator, text labels, an image and several containers. It also offers static methods that
 * inflate that layout or bind an existing view to it. The methods without a component add
 * DataBindingUtil's default component and delegate to the @Deprecated overloads, which pass the
 * layout id to ViewDataBinding.inflateInternal or ViewDataBinding.bind and cast the result. A
 * subclass constructor must supply every view, because each field is final and set only in this
 * class's constructor.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;

public abstract class RecommendMainBinding extends android.databinding.ViewDataBinding {
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView logoImage;
    @android.support.annotation.NonNull
    public final android.widget.TextView profitTitleText;
    @android.support.annotation.NonNull
    public final android.widget.TextView profitValueText;
    @android.support.annotation.NonNull
    public final android.widget.TextView hitTitleText;
    @android.support.annotation.NonNull
    public final android.widget.TextView hitValueText;
    @android.support.annotation.NonNull
    public final android.widget.TextView hitTopListText;
    @android.support.annotation.NonNull
    public final android.support.design.widget.AppBarLayout appBarLayout;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout headerContainer;
    /**
     * In the shown subclass this field receives mapped slot 0, which is the layout's root view,
     * the same view passed to setRootTag.
     */
    @android.support.annotation.NonNull
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout contentContainer;
    @android.support.annotation.NonNull
    public final android.widget.TextView filterText;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout categoriesContainer;
    @android.support.annotation.NonNull
    public final android.widget.TextView profitOrderText;

    /**
     * Arguments are stored in the order the fields are declared. Swapping two arguments of the
     * same view type, such as two TextViews, still compiles but binds the wrong views, so the
     * order must match the subclass's casts.
     */
    protected RecommendMainBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , android.widget.ImageView logoImage
        , android.widget.TextView profitTitleText
        , android.widget.TextView profitValueText
        , android.widget.TextView hitTitleText
        , android.widget.TextView hitValueText
        , android.widget.TextView hitTopListText
        , android.support.design.widget.AppBarLayout appBarLayout
        , android.widget.LinearLayout headerContainer
        , android.support.design.widget.CoordinatorLayout coordinatorLayout
        , android.widget.FrameLayout contentContainer
        , android.widget.TextView filterText
        , android.widget.LinearLayout categoriesContainer
        , android.widget.TextView profitOrderText
    ) {
        // localFieldCount sizes the base class's table of observed fields; the shown subclass
        // passes 0 because nothing in this layout is observed.
        super(bindingComponent, root, localFieldCount);
        this.logoImage = logoImage;
        this.profitTitleText = profitTitleText;
        this.profitValueText = profitValueText;
        this.hitTitleText = hitTitleText;
        this.hitValueText = hitValueText;
        this.hitTopListText = hitTopListText;
        this.appBarLayout = appBarLayout;
        this.headerContainer = headerContainer;
        this.coordinatorLayout = coordinatorLayout;
        this.contentContainer = contentContainer;
        this.filterText = filterText;
        this.categoriesContainer = categoriesContainer;
        this.profitOrderText = profitOrderText;
    }
    /**
     * attachToRoot true adds the inflated view to root; false only uses root for layout parameters
     * and leaves the caller to add the view.
     */
    @android.support.annotation.NonNull
    public static RecommendMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Uses a null parent and no attachment, so layout parameters on the root element are not
     * resolved until the view is placed in a parent.
     */
    @android.support.annotation.NonNull
    public static RecommendMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds a view that was inflated elsewhere from this same layout instead of inflating a new
     * tree.
     */
    public static RecommendMainBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout id appears in this overload, the next one and the bind below, so changing the
     * layout means changing it in all three places.
     */
    @Deprecated
    @android.support.annotation.NonNull
    public static RecommendMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        return (RecommendMainBinding) ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_recycler_main, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static RecommendMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        return (RecommendMainBinding) ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_recycler_main, null, false, bindingComponent);
    }
    /**
     * The cast to this type holds only while the library maps this layout id to a subclass of this
     * class.
     */
    @Deprecated
    public static RecommendMainBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable Object bindingComponent) {
        return (RecommendMainBinding) ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_recycler_main);
    }
}
