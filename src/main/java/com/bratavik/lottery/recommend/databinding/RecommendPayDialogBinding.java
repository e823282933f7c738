/*
 * Typed view holder for the recommend_pay_dialog layout. It exposes the close icon, the root
 * RelativeLayout and the diamonds and money text views as final fields, and carries no bound
 * variable. The inflate overloads end in ViewDataBinding.inflateInternal with that layout id, and
 * bind wraps an existing view; each result is cast to this type. Forms without a component use
 * DataBindingUtil's default.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class RecommendPayDialogBinding extends ViewDataBinding {
    @NonNull
    public final ImageView close;
    /**
     * RecommendPayDialogBindingImpl fills this field from binding slot 0, the root of the layout.
     */
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView diamonds;
    @NonNull
    public final TextView money;

    /**
     * The views are stored as given; RecommendPayDialogBindingImpl supplies them from slots 3, 0,
     * 2 and 1 in this parameter order.
     */
    protected RecommendPayDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView close
        , RelativeLayout root
        , TextView diamonds
        , TextView money
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.close = close;
        this.root = root;
        this.diamonds = diamonds;
        this.money = money;
    }

    @NonNull
    public static RecommendPayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form with DataBindingUtil's default component; attachToRoot
        // true adds the layout to root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static RecommendPayDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RecommendPayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and no attachment, so the dialog layout is built standalone.
        return (RecommendPayDialogBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_pay_dialog, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static RecommendPayDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RecommendPayDialogBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_pay_dialog, root, attachToRoot, bindingComponent);
    }
    public static RecommendPayDialogBinding bind(@NonNull View view) {
        // Wraps a view already inflated from recommend_pay_dialog instead of building a new one.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RecommendPayDialogBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (RecommendPayDialogBinding)bind(bindingComponent, view, com.bratavik.lottery.recommend.RecommendResources.layout.recommend_pay_dialog);
    }
}
