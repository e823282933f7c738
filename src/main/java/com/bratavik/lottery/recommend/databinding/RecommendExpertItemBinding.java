/*
 * Typed view holder for the recommend_expert_item layout. It exposes the avatar, title, container,
 * extra and content views as final fields and holds the bound RecommendExpertViewModel in mModel.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with that layout id, and casts the result to this type. The shorter
 * overloads fill in DataBindingUtil's default component. setModel is abstract, and a subclass must
 * store the model in mModel for getModel to return it.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.recommend.viewmodels.RecommendExpertViewModel;

public abstract class RecommendExpertItemBinding extends ViewDataBinding {
    @android.databinding.Bindable protected RecommendExpertViewModel mModel;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    @NonNull
    public final TextView title;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView extra;
    @NonNull
    public final TextView content;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots a subclass will register;
     * the view arguments are stored exactly as given.
     */
    protected RecommendExpertItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView avatar
        , TextView title
        , RelativeLayout container
        , TextView extra
        , TextView content
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.title = title;
        this.container = container;
        this.extra = extra;
        this.content = content;
    }
    public abstract void setModel(@Nullable RecommendExpertViewModel model);
    @Nullable
    public RecommendExpertViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static RecommendExpertItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with DataBindingUtil's default component; with
        // attachToRoot true the inflated layout is added to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecommendExpertItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RecommendExpertItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and no attachment, so the layout is built standalone and the caller adds it
        // where needed.
        return (RecommendExpertItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_expert_item, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static RecommendExpertItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RecommendExpertItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_expert_item, root, attachToRoot, bindingComponent);
    }
    public static RecommendExpertItemBinding bind(@NonNull View view) {
        // Wraps a view already inflated from recommend_expert_item instead of building a new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecommendExpertItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (RecommendExpertItemBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_expert_item);
    }
}
