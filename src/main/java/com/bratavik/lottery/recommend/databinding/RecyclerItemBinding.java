/*
 * Describes one row of the recommend_recycler_item layout. It holds final view fields for an
 * avatar block, win and follower figures, title and status text, amounts, odds, score, footer and
 * extra rows, plus a bindable RecommendRecordViewModel item. The constructor is the only place
 * those fields are set, and setItem is left to a subclass. The static inflate and bind overloads
 * all point at the same layout id, and the component-free ones supply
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class RecyclerItemBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView username;
    @NonNull
    public final TextView winRate;
    /**
     * Typed as the de.hdodenhof CircleImageView rather than a plain ImageView, so code that
     * touches this field depends on that library class.
     */
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final RelativeLayout avatarLayout;
    @NonNull
    public final TextView winCount;
    @NonNull
    public final TextView followerCount;
    @NonNull
    public final TextView rankText;
    @NonNull
    public final TextView profitText;
    @NonNull
    public final RelativeLayout expertLayout;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView tagText;
    /**
     * divider, lineView and separatorView are plain View fields, so only View methods such as
     * setVisibility apply to them without a cast.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final RelativeLayout statusLayout;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final RelativeLayout amountLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView oddsText;
    @NonNull
    public final TextView scoreText;
    @NonNull
    public final TextView leftText;
    @NonNull
    public final TextView rightText;
    @NonNull
    public final View lineView;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final RelativeLayout actionLayout;
    @NonNull
    public final View separatorView;
    @NonNull
    public final TextView extraText;
    @NonNull
    public final TextView extraValueText;
    @NonNull
    public final LinearLayout extraLayout;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;

    // variables
    @Bindable
    protected com.bratavik.lottery.recommend.viewmodels.RecommendRecordViewModel item;
    /**
     * The parameters follow the field order exactly. Many are TextView or RelativeLayout, so a
     * subclass that passes two of them out of order still compiles and points fields such as
     * username and winRate at each other's views.
     */
    protected RecyclerItemBinding(Object bindingComponent, View root_, int localFieldCount, TextView username, TextView winRate, CircleImageView avatar, RelativeLayout avatarLayout, TextView winCount, TextView followerCount, TextView rankText, TextView profitText, RelativeLayout expertLayout, LinearLayout infoLayout, TextView tagText, View divider, TextView titleText, TextView subtitleText, TextView statusText, RelativeLayout statusLayout, TextView amountText, RelativeLayout amountLayout, TextView timeText, TextView oddsText, TextView scoreText, TextView leftText, TextView rightText, View lineView, TextView footerText, RelativeLayout footerLayout, RelativeLayout actionLayout, View separatorView, TextView extraText, TextView extraValueText, LinearLayout extraLayout, ImageView leftIcon, ImageView rightIcon) {
        // localFieldCount sizes the base class's table of observed fields. Nothing in this class
        // registers one itself.
        super(bindingComponent, root_, localFieldCount);
        // views
        this.username = username;
        this.winRate = winRate;
        this.avatar = avatar;
        this.avatarLayout = avatarLayout;
        this.winCount = winCount;
        this.followerCount = followerCount;
        this.rankText = rankText;
        this.profitText = profitText;
        this.expertLayout = expertLayout;
        this.infoLayout = infoLayout;
        this.tagText = tagText;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.statusText = statusText;
        this.statusLayout = statusLayout;
        this.amountText = amountText;
        this.amountLayout = amountLayout;
        this.timeText = timeText;
        this.oddsText = oddsText;
        this.scoreText = scoreText;
        this.leftText = leftText;
        this.rightText = rightText;
        this.lineView = lineView;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.separatorView = separatorView;
        this.extraText = extraText;
        this.extraValueText = extraValueText;
        this.extraLayout = extraLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }
    /**
     * Abstract, so storing the model and refreshing the row are up to the concrete subclass. A
     * null argument is allowed.
     */
    public abstract void setItem(@Nullable com.bratavik.lottery.recommend.viewmodels.RecommendRecordViewModel item);
    /**
     * Returns the protected item field, which stays null until a subclass assigns it.
     */
    @Nullable
    public com.bratavik.lottery.recommend.viewmodels.RecommendRecordViewModel getItem() {
        return item;
    }

    @NonNull
    public static RecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Default-component form. Passing a parent with attachToRoot false gives the row its
        // layout params without adding it to that parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // Casts the result of inflateInternal, which builds the binding for
        // recommend_recycler_item.
        return (RecyclerItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_recycler_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static RecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RecyclerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Has no parent, so the tree is detached and lacks parent layout params.
        return (RecyclerItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_recycler_item, null, false, bindingComponent);
    }
    public static RecyclerItemBinding bind(@NonNull View view) {
        // Attaches to an already inflated row without inflating it again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecyclerItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the lookup which binding to build, and the cast assumes it is a
        // RecyclerItemBinding.
        return (RecyclerItemBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_recycler_item);
    }
}
