/*
 * Declares the binding for the retrieve-success screen, exposing an ImageView, a title TextView, a
 * RecyclerView and a Button as public final fields with no bindable variable. Every inflate and
 * bind overload goes through ViewDataBinding with the member_retrieve_success_fragment layout, and
 * those without a component argument fill in DataBindingUtil's default.
 */
package com.bratavik.lottery.member.binding;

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

import com.bratavik.lottery.member.MemberResources;

public abstract class MemberRetrieveSuccessFragmentBinding extends ViewDataBinding {

    @NonNull
    public final Button button;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    protected MemberRetrieveSuccessFragmentBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView imageView, Button button, TextView titleView, RecyclerView recyclerView) {
        // The argument order is image, button, title, recycler view; the subclass passes its
        // mapped views in exactly that order, so reordering these parameters would put the wrong
        // view in each field.
        super(bindingComponent, root, localFieldCount);

        this.imageView = imageView;
        this.button = button;
        this.titleView = titleView;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static MemberRetrieveSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MemberRetrieveSuccessFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MemberRetrieveSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                               boolean attachToRoot, @Nullable Object bindingComponent
    ) {
        // Inflates member_retrieve_success_fragment and casts the binding ViewDataBinding creates
        // for it.
        return (MemberRetrieveSuccessFragmentBinding) ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_retrieve_success_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MemberRetrieveSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MemberRetrieveSuccessFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no container layout
        // parameters.
        return (MemberRetrieveSuccessFragmentBinding) ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_retrieve_success_fragment, null, false, bindingComponent);
    }

    @Deprecated
    public static MemberRetrieveSuccessFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view; the cast fails if the view comes from another layout.
        return (MemberRetrieveSuccessFragmentBinding) ViewDataBinding.bind(bindingComponent, view, MemberResources.Layout.member_retrieve_success_fragment);
    }
}
