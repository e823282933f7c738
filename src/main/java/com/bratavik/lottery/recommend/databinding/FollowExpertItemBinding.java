/*
 * Binds a FollowExpertViewModel to the recommend_follow_expert_item layout. The item field holds
 * the model, setItem is left to a subclass, and getItem returns whatever the field holds. No views
 * are exposed as fields, so callers reach the hierarchy only through getRoot(). The static inflate
 * and bind overloads all resolve to the same layout id, and the component-free versions supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class FollowExpertItemBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected com.bratavik.lottery.recommend.viewmodels.FollowExpertViewModel item;
    /**
     * Passes localFieldCount straight through, so the subclass decides how many observable fields
     * the base class tracks.
     */
    protected FollowExpertItemBinding(Object bindingComponent, View root_, int localFieldCount) {
        super(bindingComponent, root_, localFieldCount);
    }
    /**
     * Abstract, so storing the model and any view refresh are up to the concrete subclass. A null
     * argument is allowed.
     */
    public abstract void setItem(@Nullable com.bratavik.lottery.recommend.viewmodels.FollowExpertViewModel item);
    @Nullable
    public com.bratavik.lottery.recommend.viewmodels.FollowExpertViewModel getItem() {
        // Returns the protected item field, which stays null until a subclass assigns it.
        return item;
    }

    @NonNull
    public static FollowExpertItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FollowExpertItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (FollowExpertItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_follow_expert_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FollowExpertItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FollowExpertItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Creates a detached tree with no parent, so its top view gets no layout params from a
        // container.
        return (FollowExpertItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_follow_expert_item, null, false, bindingComponent);
    }
    public static FollowExpertItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FollowExpertItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an existing view, and the layout id must be the one that view was inflated from.
        return (FollowExpertItemBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_follow_expert_item);
    }
}
