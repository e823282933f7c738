/*
 * Bundles final references to the seventeen views of the recommend_user_main_main layout, plus a
 * slot for a UserHomeViewModel. The views include a CircleImageView avatar, a ReadMoreTextView
 * description, a follow Button and a ViewPager with its TabLayout. The component-free inflate and
 * bind helpers pass DataBindingUtil.getDefaultComponent() to deprecated overloads. Those overloads
 * resolve the layout id and cast the result to this type. The model lives in a protected field
 * that the subclass's setItem writes and getItem reads back.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.ReadMoreTextView;
import com.bratavik.lottery.recommend.viewmodels.UserHomeViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class UserMainMainBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final AppBarLayout appBar;
    @android.support.annotation.NonNull
    public final CircleImageView avatarImage;
    /**
     * Declared as the app's own ReadMoreTextView type, so callers can use its members without a
     * cast.
     */
    @android.support.annotation.NonNull
    public final ReadMoreTextView descriptionText;
    @android.support.annotation.NonNull
    public final View divider;
    @android.support.annotation.NonNull
    public final Button followButton;
    @android.support.annotation.NonNull
    public final CoordinatorLayout coordinatorLayout;
    @android.support.annotation.NonNull
    public final FrameLayout frameLayout;
    @android.support.annotation.NonNull
    public final LinearLayout headerLayout;
    @android.support.annotation.NonNull
    public final TextView nameText;
    @android.support.annotation.NonNull
    public final android.support.constraint.ConstraintLayout infoLayout;
    @android.support.annotation.NonNull
    public final View separator;
    @android.support.annotation.NonNull
    public final TextView countText;
    @android.support.annotation.NonNull
    public final TextView statusText;
    @android.support.annotation.NonNull
    public final ViewPager viewPager;
    @android.support.annotation.NonNull
    public final TabLayout tabLayout;
    @android.support.annotation.NonNull
    public final LinearLayout footerLayout;
    @android.support.annotation.NonNull
    public final ImageView badgeImage;
    /**
     * Null until the subclass's setItem stores a model. getItem returns it as is, null included.
     */
    @android.databinding.Bindable
    protected UserHomeViewModel item;

    /**
     * Each of the seventeen parameters goes to the field of the same position, so a subclass must
     * pass views in exactly this order. Reordering only one side swaps views silently wherever the
     * types match, such as divider and separator, which are both plain View.
     */
    protected UserMainMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar
        , CircleImageView avatarImage
        , ReadMoreTextView descriptionText
        , View divider
        , Button followButton
        , CoordinatorLayout coordinatorLayout
        , FrameLayout frameLayout
        , LinearLayout headerLayout
        , TextView nameText
        , android.support.constraint.ConstraintLayout infoLayout
        , View separator
        , TextView countText
        , TextView statusText
        , ViewPager viewPager
        , TabLayout tabLayout
        , LinearLayout footerLayout
        , ImageView badgeImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.avatarImage = avatarImage;
        this.descriptionText = descriptionText;
        this.divider = divider;
        this.followButton = followButton;
        this.coordinatorLayout = coordinatorLayout;
        this.frameLayout = frameLayout;
        this.headerLayout = headerLayout;
        this.nameText = nameText;
        this.infoLayout = infoLayout;
        this.separator = separator;
        this.countText = countText;
        this.statusText = statusText;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.footerLayout = footerLayout;
        this.badgeImage = badgeImage;
    }
    /**
     * Abstract and accepts null. The subclass decides whether storing the model also triggers a
     * rebind.
     */
    public abstract void setItem(@android.support.annotation.Nullable UserHomeViewModel item);
    @android.support.annotation.Nullable
    public UserHomeViewModel getItem() {
        return item;
    }
    @android.support.annotation.NonNull
    public static UserMainMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // root gives layout parameters and is the parent when attachToRoot is true; the default
        // component is filled in.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static UserMainMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        // Passes null and false onward, leaving the caller to add the root view to a hierarchy.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static UserMainMainBinding bind(@android.support.annotation.NonNull View view) {
        // For a view already inflated from recommend_user_main_main. The lookup and cast happen in
        // the deprecated overload.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static UserMainMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        // The same layout id appears in all three deprecated helpers, so renaming the layout
        // touches each one.
        return (UserMainMainBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_user_main_main, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static UserMainMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        return (UserMainMainBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_user_main_main, null, false, bindingComponent);
    }
    @Deprecated
    public static UserMainMainBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // Fails with ClassCastException if bind returns a binding of another class.
        return (UserMainMainBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_user_main_main);
    }
}
