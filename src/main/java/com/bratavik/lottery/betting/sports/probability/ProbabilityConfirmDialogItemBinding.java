/*
 * Holds the bound views for one row of the probability confirm dialog layout: eight non-null view
 * references set once at construction, plus static factories that either inflate that layout or
 * attach to a view already built from it. Each factory ends in ViewDataBinding.inflateInternal or
 * bind with the same layout id. The overloads without a component argument supply
 * DataBindingUtil's default component and hand off to the deprecated ones.
 */
package com.bratavik.lottery.betting.sports.probability;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import com.bratavik.lottery.betting.sports.BettingResources;

public abstract class ProbabilityConfirmDialogItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView guestTeamView;

    @NonNull
    public final TextView homeTeamView;

    @NonNull
    public final CheckedTextView result1View;

    @NonNull
    public final CheckedTextView result2View;

    @NonNull
    public final CheckedTextView result3View;

    @NonNull
    public final TextView vsView;

    /**
     * Stores the views exactly as the concrete binding resolved them; localFieldCount goes to the
     * base class as the number of observable fields it tracks.
     */
    protected ProbabilityConfirmDialogItemBinding(Object bindingComponent, View root,
            int localFieldCount, ImageView deleteButton, View divider, TextView guestTeamView,
            TextView homeTeamView, CheckedTextView result1View, CheckedTextView result2View,
            CheckedTextView result3View, TextView vsView) {
        super(bindingComponent, root, localFieldCount);
        this.deleteButton = deleteButton;
        this.divider = divider;
        this.guestTeamView = guestTeamView;
        this.homeTeamView = homeTeamView;
        this.result1View = result1View;
        this.result2View = result2View;
        this.result3View = result3View;
        this.vsView = vsView;
    }

    @NonNull
    public static ProbabilityConfirmDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the row is added to root; with false, root only supplies layout
        // parameters for the inflated row.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProbabilityConfirmDialogItemBinding bind(@NonNull View view) {
        // The view should come from this same layout, because the deprecated overload binds it
        // against that layout id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProbabilityConfirmDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ProbabilityConfirmDialogItemBinding>inflateInternal(inflater, BettingResources.Layout.betting_sports_probability_comfirm_dialog_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProbabilityConfirmDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the row is not attached and gets no parent layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProbabilityConfirmDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<ProbabilityConfirmDialogItemBinding>inflateInternal(inflater, BettingResources.Layout.betting_sports_probability_comfirm_dialog_item, null, false, bindingComponent);
    }

    @Deprecated
    public static ProbabilityConfirmDialogItemBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The base bind returns a plain ViewDataBinding, so this cast relies on the layout id
        // mapping to this binding type.
        return (ProbabilityConfirmDialogItemBinding)bind(bindingComponent, view, BettingResources.Layout.betting_sports_probability_comfirm_dialog_item);
    }
}
