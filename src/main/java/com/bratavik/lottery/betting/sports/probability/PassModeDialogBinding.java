/*
 * Abstract binding for the pass mode layout: it exposes the root LinearLayout, two GridLayouts and
 * a TextView. Its static inflate and bind methods resolve PassModeDialogBindingImpl through
 * DataBinderMapperImpl by the view's tag. It declares no bindable variables, and
 * JjConfirmFragmentBinding holds one of these as its included passModeLayout.
 */
package com.bratavik.lottery.betting.sports.probability;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.betting.sports.BettingResources;

public abstract class PassModeDialogBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final GridLayout multiplePassTypesGrid;

    @NonNull
    public final GridLayout normalPassTypesGrid;

    @NonNull
    public final TextView normalPassTypeText;

    /**
     * Arguments come in the subclass's slot order: slot 0 is the root, 1 the multiple grid, 3 the
     * normal grid and 2 the text. The subclass and this constructor must agree on which slot feeds
     * which field.
     */
    protected PassModeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout
        , GridLayout multiplePassTypesGrid
        , GridLayout normalPassTypesGrid
        , TextView normalPassTypeText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.multiplePassTypesGrid = multiplePassTypesGrid;
        this.normalPassTypesGrid = normalPassTypesGrid;
        this.normalPassTypeText = normalPassTypeText;
    }

    @NonNull
    public static PassModeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PassModeDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PassModeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates this layout and returns the binding the mapper builds for it; attachToRoot
        // decides whether the tree is added to root.
        return (PassModeDialogBinding)ViewDataBinding.inflateInternal(inflater, BettingResources.Layout.betting_sports_dialog_pass_mode, root, attachToRoot, component);
    }

    @NonNull
    public static PassModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PassModeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller places the root view.
        return (PassModeDialogBinding)ViewDataBinding.inflateInternal(inflater, BettingResources.Layout.betting_sports_dialog_pass_mode, null, false, component);
    }

    @Deprecated
    public static PassModeDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Fails in the mapper if the view is not this layout's tagged root.
        return (PassModeDialogBinding)ViewDataBinding.bind(component, view, BettingResources.Layout.betting_sports_dialog_pass_mode);
    }

}
