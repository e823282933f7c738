/*
 * Declares the feedback screen binding, exposing the content and contact EditTexts and the submit
 * Button as public final fields for the fragment to use directly, with no bindable variables.
 * Every inflate and bind overload resolves to the information_feedback_fragment layout through
 * ViewDataBinding, and the shorter ones add DataBindingUtil's default component.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bratavik.lottery.member.MemberResources;

public abstract class InformationFeedbackFragmentBinding extends ViewDataBinding {

    @NonNull
    public final EditText contactEdit;

    @NonNull
    public final EditText contentEdit;

    @NonNull
    public final Button submitButton;

    /**
     * The views arrive as content, contact, submit, which differs from the field declaration
     * order, so a subclass has to pass them in this order.
     */
    protected InformationFeedbackFragmentBinding(Object bindingComponent, View root, int localFieldCount
            , EditText contentEdit, EditText contactEdit, Button submitButton) {
        super(bindingComponent, root, localFieldCount);

        this.contentEdit = contentEdit;
        this.contactEdit = contactEdit;
        this.submitButton = submitButton;
    }

    @NonNull
    public static InformationFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static InformationFeedbackFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InformationFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                             boolean attachToRoot, @Nullable Object bindingComponent
    ) {
        // With attachToRoot false, root only lends layout parameters and the inflated view stays
        // detached.
        return (InformationFeedbackFragmentBinding) ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.information_feedback_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static InformationFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload that inflates with no parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InformationFeedbackFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (InformationFeedbackFragmentBinding) ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.information_feedback_fragment, null, false, bindingComponent);
    }

    @Deprecated
    public static InformationFeedbackFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing view instead of inflating one; the cast fails if the view belongs to
        // another layout's binding.
        return (InformationFeedbackFragmentBinding) ViewDataBinding.bind(bindingComponent, view, MemberResources.Layout.information_feedback_fragment);
    }
}
