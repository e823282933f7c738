/*
 * Declares the binding type for the recommend_recycler_item_2 record row: it holds final
 * references to the row's views and a bindable RecommendRecordsViewModel. A concrete subclass
 * supplies the views through the constructor and implements setModel. The static inflate and bind
 * methods obtain an instance from ViewDataBinding for that layout and cast the result to this
 * type. The overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads that take one.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.viewmodels.RecommendRecordsViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract: callers get instances only through inflate or bind, which return the binding
 * registered for recommend_recycler_item_2.
 */
public abstract class RecommendRecyclerItemBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final ImageView arrowIcon;
    @NonNull
    public final ImageView levelIcon;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final ConstraintLayout actionLayout;
    @NonNull
    public final TextView countView;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final TextView hintView;
    @NonNull
    public final TextView badgeView;
    @NonNull
    public final TextView moneyView;
    @NonNull
    public final TextView priceView;
    @NonNull
    public final TextView rateView;
    @NonNull
    public final TextView remarkView;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ConstraintLayout leftLayout;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final ImageView closeIcon;
    @NonNull
    public final ConstraintLayout rightLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final Space avatarSpace;
    /**
     * Null until a subclass's setModel stores a model; getModel simply returns this field.
     */
    @Bindable
    protected RecommendRecordsViewModel model;

    /**
     * Stores the references exactly as the subclass passes them and forwards localFieldCount to
     * ViewDataBinding, which sizes the observable slots from it. The argument order must match the
     * parameter order, because several arguments share a type and a swap would still compile.
     */
    protected RecommendRecyclerItemBinding(Object bindingComponent, View root, int localFieldCount
        , CircleImageView avatarImage
        , ImageView arrowIcon
        , ImageView levelIcon
        , ConstraintLayout bottomLayout
        , ConstraintLayout actionLayout
        , TextView countView
        , TextView detailView
        , TextView hintView
        , TextView badgeView
        , TextView moneyView
        , TextView priceView
        , TextView rateView
        , TextView remarkView
        , LinearLayout topLayout
        , LinearLayout contentLayout
        , ConstraintLayout leftLayout
        , TextView subtitleView
        , ImageView closeIcon
        , ConstraintLayout rightLayout
        , TextView titleView
        , Space avatarSpace
        ) {
        super(bindingComponent, root, localFieldCount);
        this.avatarImage = avatarImage;
        this.arrowIcon = arrowIcon;
        this.levelIcon = levelIcon;
        this.bottomLayout = bottomLayout;
        this.actionLayout = actionLayout;
        this.countView = countView;
        this.detailView = detailView;
        this.hintView = hintView;
        this.badgeView = badgeView;
        this.moneyView = moneyView;
        this.priceView = priceView;
        this.rateView = rateView;
        this.remarkView = remarkView;
        this.topLayout = topLayout;
        this.contentLayout = contentLayout;
        this.leftLayout = leftLayout;
        this.subtitleView = subtitleView;
        this.closeIcon = closeIcon;
        this.rightLayout = rightLayout;
        this.titleView = titleView;
        this.avatarSpace = avatarSpace;
    }

    /**
     * Subclasses decide how the model is stored and which views it updates.
     */
    public abstract void setModel(@Nullable RecommendRecordsViewModel model);

    @Nullable
    public RecommendRecordsViewModel getModel() {
        return model;
    }

    @NonNull
    public static RecommendRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component; pass an explicit component only
        // through the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RecommendRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates recommend_recycler_item_2 into root (attached only when
        // attachToRoot is true) and returns its binding. The cast relies on that layout's binding
        // extending this class.
        return (RecommendRecyclerItemBinding) ViewDataBinding.inflateInternal(inflater, RecommendResources.layout.recommend_recycler_item_2, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecommendRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RecommendRecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with a null parent and no attachment, so LayoutInflater does not apply parent
        // layout params to the row's root; callers attach the view themselves.
        return (RecommendRecyclerItemBinding) ViewDataBinding.inflateInternal(inflater, RecommendResources.layout.recommend_recycler_item_2, null, false, bindingComponent);
    }
    public static RecommendRecyclerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecommendRecyclerItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view already inflated from recommend_recycler_item_2 instead of inflating a new
        // one; the cast assumes the view came from that layout.
        return (RecommendRecyclerItemBinding) ViewDataBinding.bind(bindingComponent, view, RecommendResources.layout.recommend_recycler_item_2);
    }
}
