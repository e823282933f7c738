package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.member.MemberResources;

/**
 * Holds the views of the member_feedback layout. It declares no variables and no observable state
 * of its own.
 */
public abstract class FeedbackBinding extends ViewDataBinding {

    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout contentLayout;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout submitLayout;
    @android.support.annotation.NonNull
    public final android.widget.Button submitButton;
    @android.support.annotation.NonNull
    public final com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout refreshLayout;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView feedbackList;
    @android.support.annotation.NonNull
    public final android.widget.EditText feedbackEdit;
    @android.support.annotation.NonNull
    public final android.widget.ImageView addImageView;
    @android.support.annotation.NonNull
    public final android.widget.ImageView removeImageView;

    /**
     * The view references are fixed at construction and never reassigned. localFieldCount is
     * passed to the base class unchanged.
     */
    protected FeedbackBinding(Object _bindingComponent, View _root, int localFieldCount
        , android.widget.LinearLayout contentLayout
        , android.widget.LinearLayout submitLayout
        , android.widget.Button submitButton
        , com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout refreshLayout
        , android.support.v7.widget.RecyclerView feedbackList
        , android.widget.EditText feedbackEdit
        , android.widget.ImageView addImageView
        , android.widget.ImageView removeImageView
        ) {
        super(_bindingComponent, _root, localFieldCount);
        this.contentLayout = contentLayout;
        this.submitLayout = submitLayout;
        this.submitButton = submitButton;
        this.refreshLayout = refreshLayout;
        this.feedbackList = feedbackList;
        this.feedbackEdit = feedbackEdit;
        this.addImageView = addImageView;
        this.removeImageView = removeImageView;
    }

    /**
     * Inflates the binding layout with the default binding component.
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The binding itself.
     */
    @android.support.annotation.NonNull
    public static FeedbackBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing. The caller must add the returned root view
        // itself.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the binding layout with the given binding component.
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @return The binding itself.
     */
    @Deprecated
    @android.support.annotation.NonNull
    public static FeedbackBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        // The layout is always member_feedback. The cast relies on that layout resolving to a
        // FeedbackBinding.
        return (FeedbackBinding)ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_feedback, null, false, bindingComponent);
    }

    /**
     * Inflates the binding layout with the default binding component.
     * @param inflater The LayoutInflater used to inflate the binding layout.
     * @param root The root view for the binding layout.
     * @param attachToRoot Whether the root view should be attached to the layout.
     * @return The binding itself.
     */
    @android.support.annotation.NonNull
    public static FeedbackBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root is only used for layout parameters and the view is not
        // added to it.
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
    public static FeedbackBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        return (FeedbackBinding)ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_feedback, root, attachToRoot, bindingComponent);
    }

    /**
     * Binds an existing view with the default binding component.
     * @param view The view for the binding layout.
     * @return The binding itself.
     */
    public static FeedbackBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds an existing view with the given binding component.
     * @param view The view for the binding layout.
     * @return The binding itself.
     */
    @Deprecated
    public static FeedbackBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // The view must be the root of a member_feedback layout, or the cast cannot hold.
        return (FeedbackBinding)ViewDataBinding.bind(bindingComponent, view, MemberResources.Layout.member_feedback);
    }

}
