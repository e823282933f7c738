/*
 * Declares the data-binding class for the member_mine_files layout, exposing its CircleImageView
 * avatar and a bindable UserInfoPresenter view model. A concrete subclass supplies setViewModel().
 * Each static entry point either inflates the layout through ViewDataBinding.inflateInternal or
 * attaches to an existing view through ViewDataBinding.bind. The overloads without an explicit
 * component use DataBindingUtil.getDefaultComponent().
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.member.profile.UserInfoPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class MemberMineFilesBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.NonNull
    public final CircleImageView avatar;
    /**
     * Set only by the subclass's setViewModel(), and read back through getViewModel(), which
     * returns null until one is set.
     */
    @android.databinding.Bindable
    protected UserInfoPresenter mViewModel;

    protected MemberMineFilesBinding(Object bindingComponent, View root, int localFieldCount
        , CircleImageView avatar) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
    }
    @android.support.annotation.NonNull
    public static MemberMineFilesBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static MemberMineFilesBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.Nullable
    public UserInfoPresenter getViewModel() {
        return mViewModel;
    }
    public abstract void setViewModel(@android.support.annotation.Nullable UserInfoPresenter viewModel);
    @Deprecated
    @android.support.annotation.NonNull
    public static MemberMineFilesBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        // The cast relies on the layout resource producing a MemberMineFilesBinding subclass.
        return (MemberMineFilesBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_mine_files, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static MemberMineFilesBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the result is never attached and its layout params are not
        // taken from any ViewGroup.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @android.support.annotation.NonNull
    public static MemberMineFilesBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        return (MemberMineFilesBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_mine_files, null, false, bindingComponent);
    }
    @Deprecated
    public static MemberMineFilesBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // Uses the existing view tree instead of inflating one; the view must be the root of a
        // member_mine_files layout for the cast to hold.
        return (MemberMineFilesBinding)ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.member.MemberResources.Layout.member_mine_files);
    }
}
