/*
 * Holds typed references to the views of the recommend_app_recycler_item layout plus one
 * RecommendItemViewModel, and offers static entry points that create that holder. The inflate and
 * bind helpers without a component argument forward to the deprecated overloads with
 * DataBindingUtil.getDefaultComponent(). Those overloads call ViewDataBinding.inflateInternal or
 * bind with the layout id and cast the result to this type. A concrete subclass must supply
 * setItem, while this base keeps the item field and returns it from getItem. Every view field is
 * final, so it never changes once the constructor has run.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import com.bratavik.lottery.recommend.viewmodels.RecommendItemViewModel;

/**
 * Abstract because setItem has no body here, so every instance is a subclass object that the
 * inflate and bind helpers return after casting.
 */
public abstract class AppRecyclerItemBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    @android.support.annotation.NonNull
    public final android.support.constraint.ConstraintLayout contentLayout;
    @android.support.annotation.NonNull
    public final android.support.constraint.ConstraintLayout footerLayout;
    @android.support.annotation.NonNull
    public final TextView titleText;
    @android.support.annotation.NonNull
    public final TextView subtitleText;
    @android.support.annotation.NonNull
    public final TextView timeText;
    @android.support.annotation.NonNull
    public final TextView priceText;
    @android.support.annotation.NonNull
    public final TextView scoreText;
    @android.support.annotation.NonNull
    public final TextView nameText;
    @android.support.annotation.NonNull
    public final TextView statusText;
    @android.support.annotation.NonNull
    public final TextView countText;
    @android.support.annotation.NonNull
    public final TextView tagText;
    @android.support.annotation.NonNull
    public final TextView infoText;
    @android.support.annotation.NonNull
    public final LinearLayout leftLayout;
    @android.support.annotation.NonNull
    public final LinearLayout rightLayout;
    @android.support.annotation.NonNull
    public final TextView actionText;
    @android.support.annotation.NonNull
    public final android.support.constraint.ConstraintLayout bottomLayout;
    @android.support.annotation.NonNull
    public final TextView badgeText;
    @android.support.annotation.NonNull
    public final ImageView iconImage;
    @android.support.annotation.NonNull
    public final android.support.constraint.ConstraintLayout rootLayout;
    @android.support.annotation.NonNull
    public final TextView moreText;
    @android.support.annotation.NonNull
    public final Space spacer;
    /**
     * Protected so the subclass's setItem can assign it. It stays null until a model is stored,
     * and getItem returns whatever was last assigned, null included.
     */
    @android.databinding.Bindable
    protected RecommendItemViewModel item;

    /**
     * Each view argument lands in the field of the same position, so a subclass must pass views in
     * exactly this order. The first three arguments go to ViewDataBinding unchanged.
     */
    protected AppRecyclerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView avatarImage
        , android.support.constraint.ConstraintLayout contentLayout
        , android.support.constraint.ConstraintLayout footerLayout
        , TextView titleText
        , TextView subtitleText
        , TextView timeText
        , TextView priceText
        , TextView scoreText
        , TextView nameText
        , TextView statusText
        , TextView countText
        , TextView tagText
        , TextView infoText
        , LinearLayout leftLayout
        , LinearLayout rightLayout
        , TextView actionText
        , android.support.constraint.ConstraintLayout bottomLayout
        , TextView badgeText
        , ImageView iconImage
        , android.support.constraint.ConstraintLayout rootLayout
        , TextView moreText
        , Space spacer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.priceText = priceText;
        this.scoreText = scoreText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.countText = countText;
        this.tagText = tagText;
        this.infoText = infoText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.actionText = actionText;
        this.bottomLayout = bottomLayout;
        this.badgeText = badgeText;
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.moreText = moreText;
        this.spacer = spacer;
    }
    /**
     * Accepts null. Storing the model and any rebinding that follows are left to the implementing
     * subclass.
     */
    public abstract void setItem(@android.support.annotation.Nullable RecommendItemViewModel item);
    @android.support.annotation.Nullable
    public RecommendItemViewModel getItem() {
        return item;
    }
    @android.support.annotation.NonNull
    public static AppRecyclerItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component. root supplies layout parameters and becomes the parent
        // when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static AppRecyclerItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        // Produces a tree with no parent, because the two-argument overload passes null and false.
        // The caller must add the returned root view to a hierarchy itself.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static AppRecyclerItemBinding bind(@android.support.annotation.NonNull View view) {
        // Wraps a view already inflated from this layout. The lookup and the cast happen in the
        // deprecated two-argument overload.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static AppRecyclerItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        // All three deprecated helpers use this same layout id, so switching layouts means
        // changing each of them.
        return (AppRecyclerItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_app_recycler_item, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static AppRecyclerItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        return (AppRecyclerItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_app_recycler_item, null, false, bindingComponent);
    }
    @Deprecated
    public static AppRecyclerItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // Calls the inherited static bind with the component first and the view second. If the
        // binding it returns is of another class, the cast throws ClassCastException.
        return (AppRecyclerItemBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_app_recycler_item);
    }
}
