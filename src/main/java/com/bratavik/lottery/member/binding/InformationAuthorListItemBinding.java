/*
 * Declares the author list item binding: the public avatar view, plus the bindable viewModel field
 * that a subclass fills and rebinds. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the information_author_list_item
 * layout, and the short forms supply DataBindingUtil's default component.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.profile.InformationAuthorViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class InformationAuthorListItemBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatar;

    protected InformationAuthorListItemBinding(Object bindingComponent, View root, int localFieldCount, CircleImageView avatar
    ) {
        // localFieldCount is handed straight to ViewDataBinding and sets how many observable slots
        // the subclass may register.
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
    }

    /**
     * Written only through setViewModel; getViewModel returns it as is and may return null.
     */
    @Bindable
    protected InformationAuthorViewModel viewModel;

    @NonNull
    public static InformationAuthorListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static InformationAuthorListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public InformationAuthorViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The implementation in this package stores the model, sets its dirty bit and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable InformationAuthorViewModel viewModel);

    @Deprecated
    @NonNull
    public static InformationAuthorListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                           boolean attachToRoot, @Nullable Object bindingComponent
    ) {
        // With attachToRoot false, root still supplies layout parameters, but the returned view is
        // not added to it.
        return (InformationAuthorListItemBinding) ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.information_author_list_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static InformationAuthorListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static InformationAuthorListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent, so the inflated root gets no layout parameters from a container.
        return (InformationAuthorListItemBinding) ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.information_author_list_item, null, false, bindingComponent);
    }

    @Deprecated
    public static InformationAuthorListItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view; the cast fails if the view's layout maps to another
        // binding class.
        return (InformationAuthorListItemBinding) ViewDataBinding.bind(bindingComponent, view, MemberResources.Layout.information_author_list_item);
    }
}
