/*
 * Abstract binding for one feedback row: it exposes eleven views of the member_feedback_item
 * layout as final fields and keeps the bound FeedbackItemViewModel in mViewModel. Subclasses
 * receive the already located views through the constructor and implement setViewModel to store
 * the model and schedule a rebind. Static inflate and bind factories load or attach the layout and
 * cast the result, the shorter overloads filling in DataBindingUtil's default component.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.imageviews.RoundImageView;
import com.bratavik.lottery.member.profile.FeedbackItemViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class FeedbackItemBinding extends ViewDataBinding {
    // variables
    @android.databinding.Bindable
    protected FeedbackItemViewModel mViewModel;
    // views
    @android.support.annotation.NonNull
    public final TextView remarkText;
    @android.support.annotation.NonNull
    public final ImageView posterArrow;
    @android.support.annotation.NonNull
    public final CircleImageView avatarImage;
    @android.support.annotation.NonNull
    public final TextView nicknameText;
    @android.support.annotation.NonNull
    public final RoundImageView posterImage;
    @android.support.annotation.NonNull
    public final TextView timeText;
    @android.support.annotation.NonNull
    public final ImageView replyArrow;
    @android.support.annotation.NonNull
    public final CircleImageView replyAvatarImage;
    @android.support.annotation.NonNull
    public final RelativeLayout replyContainer;
    @android.support.annotation.NonNull
    public final TextView titleText;
    @android.support.annotation.NonNull
    public final RoundImageView replyImage;

    /**
     * Parameters arrive in a fixed order that subclasses must match when casting the mapped views;
     * swapping two views of the same type still compiles but wires the wrong view to a field.
     */
    protected FeedbackItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView remarkText, ImageView posterArrow
        , CircleImageView avatarImage, TextView nicknameText
        , RoundImageView posterImage, TextView timeText
        , ImageView replyArrow, CircleImageView replyAvatarImage
        , RelativeLayout replyContainer, TextView titleText
        , RoundImageView replyImage) {
        // _localFieldCount sizes the base class's table of observable registrations; the
        // subclass's registration ids must stay below it.
        super(_bindingComponent, _root, _localFieldCount);
        this.remarkText = remarkText;
        this.posterArrow = posterArrow;
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
        this.posterImage = posterImage;
        this.timeText = timeText;
        this.replyArrow = replyArrow;
        this.replyAvatarImage = replyAvatarImage;
        this.replyContainer = replyContainer;
        this.titleText = titleText;
        this.replyImage = replyImage;
    }

    @android.support.annotation.NonNull
    public static FeedbackItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot follows LayoutInflater: true adds the inflated tree to root, false uses
        // root only for layout parameters.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static FeedbackItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FeedbackItemBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static FeedbackItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable Object bindingComponent) {
        // The cast holds only when the binding created for member_feedback_item is of this type;
        // otherwise it throws ClassCastException.
        return (FeedbackItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_feedback_item, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @android.support.annotation.NonNull
    public static FeedbackItemBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable Object bindingComponent) {
        return (FeedbackItemBinding)ViewDataBinding.inflateInternal(inflater, com.bratavik.lottery.member.MemberResources.Layout.member_feedback_item, null, false, bindingComponent);
    }
    @Deprecated
    public static FeedbackItemBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable Object bindingComponent) {
        // Attaches to a view that already contains this layout rather than inflating one.
        return (FeedbackItemBinding)ViewDataBinding.bind(bindingComponent, view, com.bratavik.lottery.member.MemberResources.Layout.member_feedback_item);
    }
    /**
     * FeedbackItemBindingImpl stores the model, marks it dirty and requests a rebind; with null,
     * every bound text and image value is null on the next pass.
     */
    public abstract void setViewModel(@android.support.annotation.Nullable FeedbackItemViewModel viewModel);

    @android.support.annotation.Nullable
    public FeedbackItemViewModel getViewModel() {
        // Returns the last model given to setViewModel, or null before any.
        return mViewModel;
    }
}
