/*
 * Declares the binding for one refund history row in the member_user_drawback_history_item layout.
 * It has four text views for amount, recharge order, status and apply time, plus a bindable
 * RefundHistoryItemViewModel. Setting that model is left abstract, and getUserInfo returns
 * whatever a subclass stored in the protected userInfo field, or null before that. The static
 * inflate and bind overloads all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout, and they fill in DataBindingUtil.getDefaultComponent() when no component is
 * given.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.member.profile.RefundHistoryItemViewModel;

public abstract class MemberDrawbackHistoryItemBinding extends ViewDataBinding {

    @android.support.annotation.NonNull
    public final TextView amountView;

    @android.support.annotation.NonNull
    public final TextView rechargeOrderView;

    @android.support.annotation.NonNull
    public final TextView statusView;

    @android.support.annotation.NonNull
    public final TextView applyTimeView;

    @android.databinding.Bindable
    protected RefundHistoryItemViewModel userInfo;

    /**
     * The four views arrive already located by the subclass; _localFieldCount is how many
     * observables that subclass can register.
     */
    protected MemberDrawbackHistoryItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, TextView amountView, TextView rechargeOrderView, TextView statusView,
        TextView applyTimeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.amountView = amountView;
        this.rechargeOrderView = rechargeOrderView;
        this.statusView = statusView;
        this.applyTimeView = applyTimeView;
    }

    /**
     * The subclass decides how the new model reaches the text views; null is an accepted value.
     */
    public abstract void setUserInfo(@android.support.annotation.Nullable RefundHistoryItemViewModel userInfo);

    @android.support.annotation.Nullable
    public RefundHistoryItemViewModel getUserInfo() {
        return userInfo;
    }
    
    @android.support.annotation.NonNull
    public static MemberDrawbackHistoryItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
            // Delegates with the library's default component; the result is typed to this abstract
            // class.
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
    public static MemberDrawbackHistoryItemBinding bind(@android.support.annotation.NonNull View root) {
        return bind(root, DataBindingUtil.getDefaultComponent());
        }
    @Deprecated
    @android.support.annotation.NonNull
    public static MemberDrawbackHistoryItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        // The cast holds only if the library maps this layout resource to a
        // MemberDrawbackHistoryItemBinding subclass.
        return (MemberDrawbackHistoryItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_user_drawback_history_item, root, attachToRoot, bindingComponent);
    }
    
    @android.support.annotation.NonNull
        public static MemberDrawbackHistoryItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
            return inflate(inflater, DataBindingUtil.getDefaultComponent());
        }
    
    @Deprecated
        @android.support.annotation.NonNull
        public static MemberDrawbackHistoryItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
            // Inflates detached, with no parent and attachToRoot false, so the caller must attach
            // the returned row itself.
            return (MemberDrawbackHistoryItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_user_drawback_history_item, null, false, bindingComponent);
        }
    
    @Deprecated
        public static MemberDrawbackHistoryItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
            // The library call receives the component before the view.
            return (MemberDrawbackHistoryItemBinding)ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.member.MemberResources.Layout.member_user_drawback_history_item);
        }
    
}
