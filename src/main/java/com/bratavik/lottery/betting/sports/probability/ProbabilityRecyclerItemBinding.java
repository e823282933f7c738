/*
 * Binds one row of the probability recycler list. It holds ten view references set once at
 * construction, plus a bindable ProbabilityOptionViewModel item. It also has static factories for
 * the recycler item layout. Unlike the confirm dialog row and main bindings, this one carries
 * data: setItem is abstract and getItem reads the protected item field. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with the same layout id. The overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package com.bratavik.lottery.betting.sports.probability;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.viewmodel.ProbabilityOptionViewModel;

public abstract class ProbabilityRecyclerItemBinding extends ViewDataBinding {
    /**
     * Seven text views named by ordinal position come first, then an icon, a divider and a footer
     * text; this class only holds them and fills none of them.
     */
    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView tertiaryText;

    @NonNull
    public final TextView quaternaryText;

    @NonNull
    public final TextView quinaryText;

    @NonNull
    public final TextView senaryText;

    @NonNull
    public final TextView septenaryText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView footerText;

    @Bindable
    protected ProbabilityOptionViewModel item;

    /**
     * Stores the resolved views as given and leaves item untouched, so a new binding starts with
     * no view model.
     */
    protected ProbabilityRecyclerItemBinding(Object bindingComponent, View root,
            int localFieldCount, TextView primaryText, TextView secondaryText, TextView tertiaryText,
            TextView quaternaryText, TextView quinaryText, TextView senaryText,
            TextView septenaryText, ImageView iconView, View divider, TextView footerText) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.quaternaryText = quaternaryText;
        this.quinaryText = quinaryText;
        this.senaryText = senaryText;
        this.septenaryText = septenaryText;
        this.iconView = iconView;
        this.divider = divider;
        this.footerText = footerText;
    }

    @NonNull
    public static ProbabilityRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only lends layout parameters and the row is not added to
        // it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProbabilityRecyclerItemBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component; the view must come from the recycler item
        // layout, the one the deprecated overload binds against.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Declared here so callers can assign the row's view model through the abstract type.
     */
    public abstract void setItem(@Nullable ProbabilityOptionViewModel item);

    @Nullable
    public ProbabilityOptionViewModel getItem() {
        return item;
    }

    @Deprecated
    @NonNull
    public static ProbabilityRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ProbabilityRecyclerItemBinding>inflateInternal(inflater, BettingResources.Layout.betting_sports_probability_recycler_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProbabilityRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProbabilityRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the row's root gets no parent layout
        // parameters.
        return ViewDataBinding.<ProbabilityRecyclerItemBinding>inflateInternal(inflater, BettingResources.Layout.betting_sports_probability_recycler_item, null, false, bindingComponent);
    }

    @Deprecated
    public static ProbabilityRecyclerItemBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The base bind returns a ViewDataBinding, so the cast relies on the recycler item layout
        // id mapping to this type.
        return (ProbabilityRecyclerItemBinding)bind(bindingComponent, view, BettingResources.Layout.betting_sports_probability_recycler_item);
    }
}
