/*
 * Base binding for the core_store_expert_list_item row layout, exposing the avatar, a spacer and
 * three text views plus a bindable StoreExpertItem. setExpertItem is left abstract so the subclass
 * can mark the binding dirty and schedule a rebind. getExpertItem returns the last value stored in
 * the protected field. The default-component factory variants forward to the component variants,
 * which inflate or bind this layout id and cast the result.
 */
package com.bratavik.lottery.core.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import com.bratavik.lottery.core.ResourceIds;
import com.bratavik.lottery.core.viewmodel.StoreExpertItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class StoreExpertListItemBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final Space avatarSpace;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView tertiaryText;

    /**
     * Written by the subclass setter and read when bindings execute; null is allowed and binds the
     * row as empty.
     */
    @Bindable
    protected StoreExpertItem expertItem;

    /**
     * The subclass supplies these views from its view array in positional order.
     */
    protected StoreExpertListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircleImageView avatarImage, Space avatarSpace, TextView primaryText, TextView secondaryText,
            TextView tertiaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.avatarSpace = avatarSpace;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    @NonNull
    public static StoreExpertListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static StoreExpertListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations must store the item and flag a rebind, because writing the protected field
     * alone triggers nothing.
     */
    public abstract void setExpertItem(@Nullable StoreExpertItem expertItem);

    @Nullable
    public StoreExpertItem getExpertItem() {
        return expertItem;
    }

    @NonNull
    @Deprecated
    public static StoreExpertListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the row layout under root, adding it only when attachToRoot is true.
        return (StoreExpertListItemBinding)ViewDataBinding.inflateInternal(inflater,
            ResourceIds.LayoutIds.core_store_expert_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static StoreExpertListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StoreExpertListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (StoreExpertListItemBinding)ViewDataBinding.inflateInternal(inflater,
            ResourceIds.LayoutIds.core_store_expert_list_item, null, false, component);
    }

    @Deprecated
    public static StoreExpertListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view of this row layout.
        return (StoreExpertListItemBinding)ViewDataBinding.bind(component, view,
            ResourceIds.LayoutIds.core_store_expert_list_item);
    }
}
