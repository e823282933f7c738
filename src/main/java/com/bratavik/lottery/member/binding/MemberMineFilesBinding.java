package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratavik.lottery.member.profile.UserInfoPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Abstract binding for the member_mine_files layout. It exposes the avatar view and holds a
 * UserInfoPresenter view model, which subclasses apply through setViewModel.
 */
public abstract class MemberMineFilesBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.f0
    public final CircleImageView avatar;
    @android.databinding.c_2
    protected UserInfoPresenter mViewModel;

    /**
     * The avatar view is stored exactly as the caller passes it. No lookup happens here.
     */
    protected MemberMineFilesBinding(Object bindingComponent, View root, int localFieldCount
        , CircleImageView avatar) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
    }
    @android.support.annotation.f0
    public static MemberMineFilesBinding inflate(@android.support.annotation.f0 LayoutInflater inflater, @android.support.annotation.g0 ViewGroup root, boolean attachToRoot) {
        // Forwards to the overload that takes a binding component. It keeps the caller's root and
        // attachToRoot.
        return inflate(inflater, root, attachToRoot, android.databinding.l.a());
    }
    public static MemberMineFilesBinding bind(@android.support.annotation.f0 View view) {
        return bind(view, android.databinding.l.a());
    }
    @android.support.annotation.g0
    public UserInfoPresenter getViewModel() {
        // Returns null until setViewModel has stored a view model, and whenever null was set.
        return mViewModel;
    }
    public abstract void setViewModel(@android.support.annotation.g0 UserInfoPresenter viewModel);
    @Deprecated
    @android.support.annotation.f0
    public static MemberMineFilesBinding inflate(@android.support.annotation.f0 LayoutInflater inflater, @android.support.annotation.g0 ViewGroup root, boolean attachToRoot, @android.support.annotation.g0 Object bindingComponent) {
        // The cast assumes the member_mine_files layout yields a binding of this type. Any other
        // type throws ClassCastException.
        return (MemberMineFilesBinding)ViewDataBinding.a(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_mine_files, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.f0
    public static MemberMineFilesBinding inflate(@android.support.annotation.f0 LayoutInflater inflater) {
        // Ends in the overload below, which passes a null root and false, so the inflated view is
        // not attached to any parent.
        return inflate(inflater, android.databinding.l.a());
    }

    @Deprecated
    @android.support.annotation.f0
    public static MemberMineFilesBinding inflate(@android.support.annotation.f0 LayoutInflater inflater, @android.support.annotation.g0 Object bindingComponent) {
        return (MemberMineFilesBinding)ViewDataBinding.a(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_mine_files, null, false, bindingComponent);
    }
    @Deprecated
    public static MemberMineFilesBinding bind(@android.support.annotation.f0 View view, @android.support.annotation.g0 Object bindingComponent) {
        return (MemberMineFilesBinding)ViewDataBinding.a(bindingComponent, view, com.bratavik.lottery.member.MemberResources.Layout.member_mine_files);
    }
}
