/*
 * Declares the typed view references and factory methods for the recommend_app_user_main_main
 * layout. The constructor only stores the views it is given; a concrete subclass supplies them
 * after mapping the inflated layout. The static inflate and bind methods create or attach a
 * binding through ViewDataBinding and cast the result to this type. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads
 * that take one.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.recommend.RecommendResources;

/**
 * The class is abstract, so instances come only from a subclass, which the library creates through
 * the factory methods below.
 */
public abstract class UserMainLayoutBinding extends ViewDataBinding {
    /**
     * Each view is held in a public final field set once in the constructor, so callers and
     * subclasses can reach the views without looking them up by id.
     */
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarImage;
    @NonNull
    public final android.support.design.widget.AppBarLayout appBarLayout;
    @NonNull
    public final com.bratavik.lottery.core.widgets.ReadMoreTextView descriptionText;
    @NonNull
    public final android.widget.LinearLayout infoContainer;
    @NonNull
    public final android.widget.Button actionButton;
    @NonNull
    public final android.support.design.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.ProgressBar nameProgress;
    @NonNull
    public final android.widget.TextView fansText;
    @NonNull
    public final android.widget.ProgressBar fansProgress;
    @NonNull
    public final android.widget.TextView followText;
    @NonNull
    public final android.widget.ProgressBar followProgress;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final android.widget.TextView summaryText;
    @NonNull
    public final android.support.constraint.ConstraintLayout headerLayout;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView ticketText;
    @NonNull
    public final android.widget.TextView winText;
    @NonNull
    public final android.widget.TextView recordText;
    @NonNull
    public final android.support.v4.view.ViewPager pager;
    @NonNull
    public final android.widget.ProgressBar progressA;
    @NonNull
    public final android.widget.TextView winCountText;
    @NonNull
    public final android.widget.ProgressBar winProgress;
    @NonNull
    public final android.widget.TextView hitRateText;
    @NonNull
    public final android.widget.ProgressBar hitRateProgress;
    @NonNull
    public final android.widget.TextView profitText;
    @NonNull
    public final android.widget.TextView profitLabel;
    @NonNull
    public final android.widget.TextView rankText;
    @NonNull
    public final android.support.constraint.ConstraintLayout bottomLayout;
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    @NonNull
    public final android.widget.LinearLayout contentContainer;
    /**
     * The view parameters follow the same order as the fields, and each is assigned to the field
     * of the same name.
     */
    protected UserMainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView avatarImage
        , android.support.design.widget.AppBarLayout appBarLayout
        , com.bratavik.lottery.core.widgets.ReadMoreTextView descriptionText
        , android.widget.LinearLayout infoContainer
        , android.widget.Button actionButton
        , android.support.design.widget.CoordinatorLayout coordinatorLayout
        , android.widget.TextView nameText
        , android.widget.ProgressBar nameProgress
        , android.widget.TextView fansText
        , android.widget.ProgressBar fansProgress
        , android.widget.TextView followText
        , android.widget.ProgressBar followProgress
        , android.widget.TextView statusText
        , android.widget.TextView summaryText
        , android.support.constraint.ConstraintLayout headerLayout
        , android.widget.TextView subtitleText
        , android.widget.TextView ticketText
        , android.widget.TextView winText
        , android.widget.TextView recordText
        , android.support.v4.view.ViewPager pager
        , android.widget.ProgressBar progressA
        , android.widget.TextView winCountText
        , android.widget.ProgressBar winProgress
        , android.widget.TextView hitRateText
        , android.widget.ProgressBar hitRateProgress
        , android.widget.TextView profitText
        , android.widget.TextView profitLabel
        , android.widget.TextView rankText
        , android.support.constraint.ConstraintLayout bottomLayout
        , android.support.design.widget.TabLayout tabLayout
        , android.widget.LinearLayout contentContainer
    ) {
        // _localFieldCount tells ViewDataBinding how many observable slots to reserve. Nothing
        // here checks the views for null, so a subclass must supply each one.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.appBarLayout = appBarLayout;
        this.descriptionText = descriptionText;
        this.infoContainer = infoContainer;
        this.actionButton = actionButton;
        this.coordinatorLayout = coordinatorLayout;
        this.nameText = nameText;
        this.nameProgress = nameProgress;
        this.fansText = fansText;
        this.fansProgress = fansProgress;
        this.followText = followText;
        this.followProgress = followProgress;
        this.statusText = statusText;
        this.summaryText = summaryText;
        this.headerLayout = headerLayout;
        this.subtitleText = subtitleText;
        this.ticketText = ticketText;
        this.winText = winText;
        this.recordText = recordText;
        this.pager = pager;
        this.progressA = progressA;
        this.winCountText = winCountText;
        this.winProgress = winProgress;
        this.hitRateText = hitRateText;
        this.hitRateProgress = hitRateProgress;
        this.profitText = profitText;
        this.profitLabel = profitLabel;
        this.rankText = rankText;
        this.bottomLayout = bottomLayout;
        this.tabLayout = tabLayout;
        this.contentContainer = contentContainer;
    }

    @NonNull
    public static UserMainLayoutBinding inflateUserMain(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the deprecated overload, passing DataBindingUtil.getDefaultComponent() as the component.
        return inflateUserMain(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * view must be the root of an inflated recommend_app_user_main_main for a binding of this
     * layout to be found or made.
     */
    public static UserMainLayoutBinding bindUserMain(@NonNull View view) {
        return bindUserMain(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UserMainLayoutBinding inflateUserMain(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and creates its binding. The cast throws
        // ClassCastException if the binding made for that layout is not a UserMainLayoutBinding.
        return (UserMainLayoutBinding)ViewDataBinding.inflateInternal(inflater, RecommendResources.layout.recommend_app_user_main_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static UserMainLayoutBinding inflateUserMain(@NonNull LayoutInflater inflater) {
        // This overload has no parent or attach flag and resolves to a null parent with
        // attachToRoot false.
        return inflateUserMain(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static UserMainLayoutBinding inflateUserMain(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, the inflated root is not added to any view group and gets no layout
        // params from a parent until the caller adds it.
        return (UserMainLayoutBinding)ViewDataBinding.inflateInternal(inflater, RecommendResources.layout.recommend_app_user_main_main, null, false, bindingComponent);
    }
    @Deprecated
    public static UserMainLayoutBinding bindUserMain(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // ViewDataBinding.bind is given the component, the view and this layout id, and its result
        // is cast the same way as in the inflate methods.
        return (UserMainLayoutBinding)ViewDataBinding.bind(bindingComponent, view, RecommendResources.layout.recommend_app_user_main_main);
    }
}
