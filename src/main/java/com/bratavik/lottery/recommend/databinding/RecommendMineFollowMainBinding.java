/*
 * Exposes the views of the follow main layout as public final fields: a radio group of category
 * tabs, three radio buttons, a nested scroll view and a content frame. It also provides static
 * methods that inflate that layout or bind a view already inflated from it. Calls without a
 * binding component use DataBindingUtil's default one and delegate to the @Deprecated overloads,
 * which give ViewDataBinding the layout id and cast the returned binding to this type.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;

public abstract class RecommendMineFollowMainBinding extends android.databinding.ViewDataBinding {
    // views
    @android.support.annotation.NonNull
    public final android.widget.RadioGroup categoryTabs;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.NestedScrollView contentScroll;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton expertTab;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton recommendTab;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton recommendPassTab;
    @android.support.annotation.NonNull
    public final android.widget.FrameLayout contentContainer;

    /**
     * Each view parameter is stored once into its final field. The three RadioButton parameters
     * share a type and can be swapped without a compile error, so argument order must match the
     * subclass's casts.
     */
    protected RecommendMineFollowMainBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , android.widget.RadioGroup categoryTabs
        , android.support.v4.widget.NestedScrollView contentScroll
        , android.widget.RadioButton expertTab
        , android.widget.RadioButton recommendTab
        , android.widget.RadioButton recommendPassTab
        , android.widget.FrameLayout contentContainer
    ) {
        // localFieldCount is the number of observable slots the base class keeps; the shown
        // subclass passes 0.
        super(bindingComponent, root, localFieldCount);
        this.categoryTabs = categoryTabs;
        this.contentScroll = contentScroll;
        this.expertTab = expertTab;
        this.recommendTab = recommendTab;
        this.recommendPassTab = recommendPassTab;
        this.contentContainer = contentContainer;
    }
    /**
     * root may be null; with attachToRoot true, the inflated tree is also added to root.
     */
    @android.support.annotation.NonNull
    public static RecommendMineFollowMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * No parent is given, so the root element's layout attributes stay unresolved until the view
     * is added to a container.
     */
    @android.support.annotation.NonNull
    public static RecommendMineFollowMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds an existing view from this layout instead of creating a new tree.
     */
    public static RecommendMineFollowMainBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * This overload and the next are where inflation names the layout id, and bind below names it
     * a third time, so the three must agree.
     */
    @Deprecated
    @android.support.annotation.NonNull
    public static RecommendMineFollowMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        return (RecommendMineFollowMainBinding) ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_mine_follow_main, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static RecommendMineFollowMainBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        return (RecommendMineFollowMainBinding) ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_mine_follow_main, null, false, bindingComponent);
    }
    /**
     * The cast relies on the library mapping this layout id to a subclass of this type.
     */
    @Deprecated
    public static RecommendMineFollowMainBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable Object bindingComponent) {
        return (RecommendMineFollowMainBinding) ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_mine_follow_main);
    }
}
