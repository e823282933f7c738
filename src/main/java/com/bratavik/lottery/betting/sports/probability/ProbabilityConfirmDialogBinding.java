/*
 * Abstract binding for the probability confirm dialog layout, exposing its close and delete icons,
 * the confirm list, the selection text and the submit button. The static inflate and bind methods
 * pass this layout id to ViewDataBinding, which obtains ProbabilityConfirmDialogBindingImpl from
 * DataBinderMapperImpl by the root's tag. The root layout is not a public field here; it lives in
 * the subclass.
 */
package com.bratavik.lottery.betting.sports.probability;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.BettingResources;

public abstract class ProbabilityConfirmDialogBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView deleteButton;

    @NonNull
    public final RecyclerView confirmList;

    @NonNull
    public final TextView selectedText;

    @NonNull
    public final Button submitButton;

    /**
     * Parameters follow the subclass's slot casts: close is slot 1, delete 3, list 2, text 4 and
     * submit 5.
     */
    protected ProbabilityConfirmDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView closeButton
        , ImageView deleteButton
        , RecyclerView confirmList
        , TextView selectedText
        , Button submitButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.deleteButton = deleteButton;
        this.confirmList = confirmList;
        this.selectedText = selectedText;
        this.submitButton = submitButton;
    }

    @NonNull
    public static ProbabilityConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ProbabilityConfirmDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProbabilityConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and casts the binding the mapper builds; attachToRoot controls
        // whether the tree joins root.
        return (ProbabilityConfirmDialogBinding)ViewDataBinding.inflateInternal(inflater, BettingResources.Layout.betting_sports_probability_comfirm_dialog, root, attachToRoot, component);
    }

    @NonNull
    public static ProbabilityConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProbabilityConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached, so the caller adds the root view.
        return (ProbabilityConfirmDialogBinding)ViewDataBinding.inflateInternal(inflater, BettingResources.Layout.betting_sports_probability_comfirm_dialog, null, false, component);
    }

    @Deprecated
    public static ProbabilityConfirmDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be this layout's tagged root, or the mapper throws for a wrong tag.
        return (ProbabilityConfirmDialogBinding)ViewDataBinding.bind(component, view, BettingResources.Layout.betting_sports_probability_comfirm_dialog);
    }

}
