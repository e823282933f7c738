package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.member.MemberResources;

/**
 * Holds the views of the member_mine_main layout and one bindable MinePresenter. Subclasses decide
 * how setting it updates the views.
 */
public abstract class MineMainBinding extends android.databinding.ViewDataBinding {

    // views
    @android.support.annotation.NonNull
    public final de.hdodenhof.circleimageview.CircleImageView avatarView;
    @android.support.annotation.NonNull
    public final android.widget.TextView nameText;
    @android.support.annotation.NonNull
    public final View divider1;
    @android.support.annotation.NonNull
    public final View divider2;
    @android.support.annotation.NonNull
    public final View divider3;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton settingsButton;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout orderLayout;
    @android.support.annotation.NonNull
    public final android.widget.TextView balanceText;
    @android.support.annotation.NonNull
    public final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView versionRegion;
    @android.support.annotation.NonNull
    public final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView clearCacheRegion;
    @android.support.annotation.NonNull
    public final android.widget.TextView diamondCountText;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout walletLayout;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout propsLayout;
    @android.support.annotation.NonNull
    public final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView shareRegion;
    @android.support.annotation.NonNull
    public final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView diamondRegion;
    @android.support.annotation.NonNull
    public final com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView membershipRegion;
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout headerLayout;
    @android.support.annotation.NonNull
    public final android.widget.ImageButton messageButton;
    // variables
    @android.databinding.Bindable
    protected com.bratavik.lottery.member.profile.MinePresenter viewModel;

    /**
     * Every view argument is stored as-is in a final field. The order of the arguments must match
     * the field assignments below, since several share a type.
     */
    protected MineMainBinding(Object _bindingComponent, View _root, int localFieldCount
        , de.hdodenhof.circleimageview.CircleImageView avatarView
        , android.widget.TextView nameText
        , View divider1
        , View divider2
        , View divider3
        , android.widget.ImageButton settingsButton
        , android.widget.LinearLayout orderLayout
        , android.widget.TextView balanceText
        , com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView versionRegion
        , com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView clearCacheRegion
        , android.widget.TextView diamondCountText
        , android.widget.RelativeLayout walletLayout
        , android.widget.LinearLayout propsLayout
        , com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView shareRegion
        , com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView diamondRegion
        , com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView membershipRegion
        , android.widget.RelativeLayout headerLayout
        , android.widget.ImageButton messageButton
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.settingsButton = settingsButton;
        this.orderLayout = orderLayout;
        this.balanceText = balanceText;
        this.versionRegion = versionRegion;
        this.clearCacheRegion = clearCacheRegion;
        this.diamondCountText = diamondCountText;
        this.walletLayout = walletLayout;
        this.propsLayout = propsLayout;
        this.shareRegion = shareRegion;
        this.diamondRegion = diamondRegion;
        this.membershipRegion = membershipRegion;
        this.headerLayout = headerLayout;
        this.messageButton = messageButton;
    }

    /**
     * Implementations are expected to store the presenter and schedule a rebind. Null is accepted
     * by the annotation.
     */
    public abstract void setViewModel(@android.support.annotation.Nullable com.bratavik.lottery.member.profile.MinePresenter viewModel);

    @android.support.annotation.Nullable
    public com.bratavik.lottery.member.profile.MinePresenter getViewModel() {
        return viewModel;
    }


    /**
     * Inflates the binding layout with the default binding component.
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The binding itself.
     */
    @android.support.annotation.NonNull
    public static MineMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, using the default binding component.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the binding layout with the given binding component.
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The binding itself.
     */
    @Deprecated
    @android.support.annotation.NonNull
    public static MineMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        // The layout is always member_mine_main. The cast relies on that layout resolving to a
        // MineMainBinding.
        return (MineMainBinding)ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_mine_main, null, false, bindingComponent);
    }

    /**
     * Inflates the binding layout with the default binding component.
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @param root The root view for the binding layout.
     * @param attachToRoot Whether the root view should be attached to the layout.
     * @return The binding itself.
     */
    @android.support.annotation.NonNull
    public static MineMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the binding layout with the given binding component.
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @param root The root view for the binding layout.
     * @param attachToRoot Whether the root view should be attached to the layout.
     * @return The binding itself.
     */
    @Deprecated
    @android.support.annotation.NonNull
    public static MineMainBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        return (MineMainBinding)ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_mine_main, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds an existing view with the default binding component.
     * @param view The view for the binding layout.
     * @return The binding itself.
     */
    public static MineMainBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view with the given binding component.
     * @param view The view for the binding layout.
     * @return The binding itself.
     */
    @Deprecated
    public static MineMainBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // The view must be the root of a member_mine_main layout, or the cast cannot hold.
        return (MineMainBinding)ViewDataBinding.bind(bindingComponent, view, MemberResources.Layout.member_mine_main);
    }

}
