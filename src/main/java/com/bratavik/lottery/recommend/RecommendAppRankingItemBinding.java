/*
 * Declares the abstract binding type for the recommend_app_ranking_item layout. It holds one
 * bindable RecommendRankingViewModel2, which concrete subclasses store through setViewModel. Each
 * static inflate and bind factory passes that layout id to ViewDataBinding and casts the result to
 * this type. The overloads without a component fill in DataBindingUtil's default component and
 * delegate to the explicit-component versions.
 */
package com.bratavik.lottery.recommend;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.recommend.viewmodels.RecommendRankingViewModel2;

public abstract class RecommendAppRankingItemBinding extends ViewDataBinding {
    @Bindable

    protected RecommendRankingViewModel2 viewModel;

    protected RecommendAppRankingItemBinding(Object _bindingComponent, View _root, int localFieldCount) {
        super(_bindingComponent, _root, localFieldCount);
    }

    @Nullable

    public RecommendRankingViewModel2 getViewModel() {
        return viewModel;
    }

    @Deprecated

    @NonNull

    public static RecommendAppRankingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the binding produced for this layout extends this class. root and
        // attachToRoot are passed through to the inflater unchanged.
        return (RecommendAppRankingItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_app_ranking_item, root, attachToRoot, bindingComponent);
    }

    @NonNull

    public static RecommendAppRankingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated

    @NonNull

    public static RecommendAppRankingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return (RecommendAppRankingItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_app_ranking_item, null, false, bindingComponent);
    }

    @NonNull

    public static RecommendAppRankingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated

    public static RecommendAppRankingItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated. The view must carry this layout's tag for a
        // mapper to build a binding for it.
        return (RecommendAppRankingItemBinding)ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_app_ranking_item);
    }

    public static RecommendAppRankingItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(@Nullable RecommendRankingViewModel2 viewModel);
}
