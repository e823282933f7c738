/*
 * Holds the view references for the probability recycler main layout. They are a ConstraintLayout
 * named confirmBar, a delete image, a tips text, a selected-list text and a submit button, all set
 * once at construction. Static factories either inflate the recycler main layout or bind to a view
 * already built from it. The overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated variants, which call inflateInternal or bind with the layout id.
 */
package com.bratavik.lottery.betting.sports.probability;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.bratavik.lottery.betting.sports.BettingResources;

public abstract class ProbabilityRecyclerMainBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout confirmBar;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final TextView tipsView;

    @NonNull
    public final TextView selectedListView;

    @NonNull
    public final Button submitButton;

    /**
     * Stores the resolved views unchanged; localFieldCount goes to the base class as the number of
     * observable fields to track.
     */
    protected ProbabilityRecyclerMainBinding(Object bindingComponent, View root,
            int localFieldCount, ConstraintLayout confirmBar, ImageView deleteButton,
            TextView tipsView, TextView selectedListView, Button submitButton) {
        super(bindingComponent, root, localFieldCount);
        this.confirmBar = confirmBar;
        this.deleteButton = deleteButton;
        this.tipsView = tipsView;
        this.selectedListView = selectedListView;
        this.submitButton = submitButton;
    }

    @NonNull
    public static ProbabilityRecyclerMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated layout to root; false uses root only for layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProbabilityRecyclerMainBinding bind(@NonNull View view) {
        // The view should be inflated from the recycler main layout, since the deprecated overload
        // binds it against that id.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProbabilityRecyclerMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ProbabilityRecyclerMainBinding>inflateInternal(inflater, BettingResources.Layout.betting_sports_probability_recycler_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ProbabilityRecyclerMainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the result is detached and has no parent layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProbabilityRecyclerMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<ProbabilityRecyclerMainBinding>inflateInternal(inflater, BettingResources.Layout.betting_sports_probability_recycler_main, null, false, bindingComponent);
    }

    @Deprecated
    public static ProbabilityRecyclerMainBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast relies on the base bind returning the binding registered for this layout id.
        return (ProbabilityRecyclerMainBinding)bind(bindingComponent, view, BettingResources.Layout.betting_sports_probability_recycler_main);
    }
}
