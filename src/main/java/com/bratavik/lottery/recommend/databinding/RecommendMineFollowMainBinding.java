package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;

/**
 * Holds the category tabs and content area of recommend_mine_follow_main. There are three
 * RadioButtons inside one RadioGroup, plus a scroll view and a content frame.
 */
public abstract class RecommendMineFollowMainBinding extends android.databinding.ViewDataBinding {
    // views
    @android.support.annotation.f0
    public final android.widget.RadioGroup categoryTabs;
    @android.support.annotation.f0
    public final android.support.v4.widget.NestedScrollView contentScroll;
    @android.support.annotation.f0
    public final android.widget.RadioButton expertTab;
    @android.support.annotation.f0
    public final android.widget.RadioButton recommendTab;
    @android.support.annotation.f0
    public final android.widget.RadioButton recommendPassTab;
    @android.support.annotation.f0
    public final android.widget.FrameLayout contentContainer;

    /**
     * The parameter order must match the argument order in the subclass constructor, which does
     * not follow slot order.
     */
    protected RecommendMineFollowMainBinding(Object bindingComponent, android.view.View root, int localFieldCount
        , android.widget.RadioGroup categoryTabs
        , android.support.v4.widget.NestedScrollView contentScroll
        , android.widget.RadioButton expertTab
        , android.widget.RadioButton recommendTab
        , android.widget.RadioButton recommendPassTab
        , android.widget.FrameLayout contentContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.categoryTabs = categoryTabs;
        this.contentScroll = contentScroll;
        this.expertTab = expertTab;
        this.recommendTab = recommendTab;
        this.recommendPassTab = recommendPassTab;
        this.contentContainer = contentContainer;
    }
    @android.support.annotation.f0
    public static RecommendMineFollowMainBinding inflate(@android.support.annotation.f0 android.view.LayoutInflater inflater, @android.support.annotation.g0 android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.l.a());
    }
    @android.support.annotation.f0
    public static RecommendMineFollowMainBinding inflate(@android.support.annotation.f0 android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.l.a());
    }
    public static RecommendMineFollowMainBinding bind(@android.support.annotation.f0 android.view.View view) {
        return bind(view, android.databinding.l.a());
    }
    @Deprecated
    @android.support.annotation.f0
    public static RecommendMineFollowMainBinding inflate(@android.support.annotation.f0 android.view.LayoutInflater inflater, @android.support.annotation.g0 android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.g0 Object bindingComponent) {
        return (RecommendMineFollowMainBinding) ViewDataBinding.a(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_mine_follow_main, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @android.support.annotation.f0
    public static RecommendMineFollowMainBinding inflate(@android.support.annotation.f0 android.view.LayoutInflater inflater, @android.support.annotation.g0 Object bindingComponent) {
        // Passes a null parent and false, so the returned root is not attached.
        return (RecommendMineFollowMainBinding) ViewDataBinding.a(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_mine_follow_main, null, false, bindingComponent);
    }
    @Deprecated
    public static RecommendMineFollowMainBinding bind(@android.support.annotation.f0 android.view.View view, @android.support.annotation.g0 Object bindingComponent) {
        // The cast throws ClassCastException if the result is not this binding type.
        return (RecommendMineFollowMainBinding) ViewDataBinding.a(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_mine_follow_main);
    }
}
