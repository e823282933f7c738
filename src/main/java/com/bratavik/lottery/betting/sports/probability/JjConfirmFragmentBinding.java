/*
 * Abstract binding for the confirm fragment layout: it holds final references to that layout's
 * views, the binding of the included pass mode layout, and a bindable view model. The static
 * inflate and bind methods pass this layout id to ViewDataBinding, which resolves the concrete
 * class through DataBinderMapperImpl by the root view's tag. The casts here therefore hold only
 * while that mapper returns JjConfirmFragmentBindingImpl for this layout. setViewModel is left to
 * that subclass, which stores the model in mViewModel.
 */
package com.bratavik.lottery.betting.sports.probability;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.viewmodel.BettingOptionFragmentViewModel;
import com.bratavik.lottery.core.widgets.ResizeLayout;

public abstract class JjConfirmFragmentBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ResizeLayout resizeLayout;

    @NonNull
    public final EditText multipleEditText;

    @NonNull
    public final Button passModeButton;

    @NonNull
    public final LinearLayout matchListLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout tipsContainer;

    @NonNull
    public final TextView tipsText;

    @NonNull
    public final TextView endSaleTimeText;

    @NonNull
    public final ImageView tipsCloseIcon;

    @NonNull
    public final LinearLayout chooseContainer;

    @NonNull
    public final TextView chooseText;

    @NonNull
    public final Button bonusOptimizeButton;

    @NonNull
    public final TextView passModeText;

    @NonNull
    public final RecyclerView matchRecyclerView;

    @NonNull
    public final LinearLayout summaryLayout;

    /**
     * This is the nested binding for the included pass mode layout. Unlike the other fields it is
     * a binding, not a view, and that layout's own views are reached through it.
     */
    @NonNull
    public final PassModeDialogBinding passModeLayout;

    @NonNull
    public final View separatorView;

    @NonNull
    public final View bottomSeparator;

    @NonNull
    public final TextView prizeEstimateText;

    @NonNull
    public final TextView summaryValueText;

    @NonNull
    public final LinearLayout selfBuyLayout;

    @Bindable
    protected BettingOptionFragmentViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks;
     * JjConfirmFragmentBindingImpl passes 1, for passModeLayout. The view arguments arrive in the
     * order of the subclass's casts, so swapping two of them silently swaps which views the public
     * fields point at.
     */
    protected JjConfirmFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button confirmButton
        , ResizeLayout resizeLayout
        , EditText multipleEditText
        , Button passModeButton
        , LinearLayout matchListLayout
        , View divider
        , LinearLayout tipsContainer
        , TextView tipsText
        , TextView endSaleTimeText
        , ImageView tipsCloseIcon
        , LinearLayout chooseContainer
        , TextView chooseText
        , Button bonusOptimizeButton
        , TextView passModeText
        , RecyclerView matchRecyclerView
        , LinearLayout summaryLayout
        , PassModeDialogBinding passModeLayout
        , View separatorView
        , View bottomSeparator
        , TextView prizeEstimateText
        , TextView summaryValueText
        , LinearLayout selfBuyLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.resizeLayout = resizeLayout;
        this.multipleEditText = multipleEditText;
        this.passModeButton = passModeButton;
        this.matchListLayout = matchListLayout;
        this.divider = divider;
        this.tipsContainer = tipsContainer;
        this.tipsText = tipsText;
        this.endSaleTimeText = endSaleTimeText;
        this.tipsCloseIcon = tipsCloseIcon;
        this.chooseContainer = chooseContainer;
        this.chooseText = chooseText;
        this.bonusOptimizeButton = bonusOptimizeButton;
        this.passModeText = passModeText;
        this.matchRecyclerView = matchRecyclerView;
        this.summaryLayout = summaryLayout;
        this.passModeLayout = passModeLayout;
        // Registers the included binding as a child of this one. It must follow the assignment
        // above, since it passes the field rather than the parameter.
        setContainedBinding(this.passModeLayout);
        this.separatorView = separatorView;
        this.bottomSeparator = bottomSeparator;
        this.prizeEstimateText = prizeEstimateText;
        this.summaryValueText = summaryValueText;
        this.selfBuyLayout = selfBuyLayout;
    }

    /**
     * Abstract so that the layout-specific subclass owns the write.
     */
    public abstract void setViewModel(@Nullable BettingOptionFragmentViewModel viewModel);

    @Nullable
    public BettingOptionFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static JjConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must be this layout's tagged root; otherwise the mapper throws or yields no
     * binding.
     */
    public static JjConfirmFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static JjConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and builds its binding. With attachToRoot true, the
        // inflated tree is added to root.
        return (JjConfirmFragmentBinding)ViewDataBinding.inflateInternal(inflater, BettingResources.Layout.betting_sports_jj_comfirm_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static JjConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static JjConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return (JjConfirmFragmentBinding)ViewDataBinding.inflateInternal(inflater, BettingResources.Layout.betting_sports_jj_comfirm_fragment, null, false, component);
    }

    @Deprecated
    public static JjConfirmFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind resolves the binding through the mapper, using this layout id and
        // the view's tag.
        return (JjConfirmFragmentBinding)ViewDataBinding.bind(component, view, BettingResources.Layout.betting_sports_jj_comfirm_fragment);
    }

}
