/*
 * Holds typed references to the views of the recommend_pass_publish layout: a labelled title
 * input, a switch, a radio group, a content input with a unit label, and a submit button. It also
 * offers static factories that inflate that layout or bind to a view already inflated from it.
 * Fields are final and set once by the protected constructor, which a concrete subclass calls with
 * the views it has located. The shorter factories delegate to the deprecated overloads with
 * DataBindingUtil's default component.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.bratavik.lottery.recommend.widget.LabelEditText;

/**
 * Abstract: a subclass supplies the located views and any binding logic; this type only exposes
 * them.
 */
public abstract class PassPublishBinding extends ViewDataBinding {
    @NonNull
    public final LabelEditText titleEdit;
    @NonNull
    public final SwitchButton switchButton;
    @NonNull
    public final LinearLayout switchContainer;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final LinearLayout groupContainer;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final LinearLayout inputContainer;
    @NonNull
    public final TextView unitText;
    @NonNull
    public final EditText contentEdit;
    @NonNull
    public final Button submitButton;

    /**
     * localFieldCount is forwarded to ViewDataBinding to size its observable registrations; each
     * view argument is stored in the field of the same name.
     */
    protected PassPublishBinding(Object bindingComponent, View root, int localFieldCount
            , LabelEditText titleEdit
            , SwitchButton switchButton
            , LinearLayout switchContainer
            , TextView labelText
            , LinearLayout groupContainer
            , TextView hintText
            , RadioGroup radioGroup
            , LinearLayout inputContainer
            , TextView unitText
            , EditText contentEdit
            , Button submitButton
            ) {
        super(bindingComponent, root, localFieldCount);
        this.titleEdit = titleEdit;
        this.switchButton = switchButton;
        this.switchContainer = switchContainer;
        this.labelText = labelText;
        this.groupContainer = groupContainer;
        this.hintText = hintText;
        this.radioGroup = radioGroup;
        this.inputContainer = inputContainer;
        this.unitText = unitText;
        this.contentEdit = contentEdit;
        this.submitButton = submitButton;
    }
    @NonNull
    public static PassPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default binding component so callers avoid the deprecated overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static PassPublishBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PassPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while recommend_pass_publish produces a PassPublishBinding.
        return (PassPublishBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_pass_publish, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static PassPublishBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PassPublishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and attachToRoot false: the caller receives a detached root and must add it
        // to a hierarchy.
        return (PassPublishBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_pass_publish, null, false, bindingComponent);
    }
    @Deprecated
    public static PassPublishBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Returns the binding for an already inflated recommend_pass_publish view rather than
        // inflating a new one.
        return (PassPublishBinding)ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_pass_publish);
    }
}
