/*
 * Gives typed access to the member_article_item layout through five views held as final fields and
 * a bindable ArticleInfo variable. The static inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal, and the bind methods attach to a view already inflated from it.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). Subclasses
 * supply setArticle.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.models.ArticleInfo;

public abstract class ArticleItemBinding extends ViewDataBinding {
    /**
     * Marked Bindable so the data binding framework can be notified when it changes; null until
     * assigned.
     */
    @android.databinding.Bindable
    protected ArticleInfo article;
    @android.support.annotation.NonNull
    public final ImageView icon;
    @android.support.annotation.NonNull
    public final RelativeLayout container;
    @android.support.annotation.NonNull
    public final TextView titleText;
    @android.support.annotation.NonNull
    public final TextView subtitleText;
    @android.support.annotation.NonNull
    public final TextView dateText;

    /**
     * The subclass locates the views and passes them in; the base class keeps the binding
     * component, the root and the number of observed local fields.
     */
    protected ArticleItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, RelativeLayout container, TextView titleText, TextView subtitleText, TextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
    }

    @android.support.annotation.NonNull
    public static ArticleItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component; with attachToRoot false, root only supplies layout params.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Attaches to an existing view of member_article_item using the default component.
     */
    public static ArticleItemBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @android.support.annotation.Nullable
    public ArticleInfo getArticle() {
        return article;
    }

    public abstract void setArticle(@android.support.annotation.Nullable ArticleInfo article);

    @Deprecated
    @android.support.annotation.NonNull
    public static ArticleItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        // The cast holds because inflateInternal is given member_article_item, whose binding is
        // this type.
        return (ArticleItemBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_article_item, root, attachToRoot, bindingComponent);
    }

    @android.support.annotation.NonNull
    public static ArticleItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @android.support.annotation.NonNull
    public static ArticleItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        // With no parent, layout params declared on the layout's root are not applied.
        return (ArticleItemBinding) android.databinding.ViewDataBinding.inflateInternal(inflater, MemberResources.Layout.member_article_item, null, false, bindingComponent);
    }

    @Deprecated
    public static ArticleItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // Looks up the binding for member_article_item on an existing view instead of inflating a
        // new one.
        return (ArticleItemBinding)android.databinding.ViewDataBinding.bind(bindingComponent, view, MemberResources.Layout.member_article_item);
    }
}
