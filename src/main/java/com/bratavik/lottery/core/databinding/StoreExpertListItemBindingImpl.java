/*
 * Concrete binding for the expert row that copies fields of a StoreExpertItem into the row's
 * views. setExpertItem stores the item, sets dirty bit 1 and requests a rebind, while
 * invalidateAll sets bit 2. executeBindings takes and clears the bits under the lock. If bit 1 or
 * 2 is set, it reads the item, derives texts, listeners and visibilities, and pushes them all to
 * the views. The generic setVariable path routes StatusFlags.VALUE_ON to setExpertItem.
 */
package com.bratavik.lottery.core.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.lottery.core.ResourceIds.DrawableIds;
import com.bratavik.lottery.core.ResourceIds.IdResources;
import com.bratavik.lottery.core.StatusFlags;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.core.viewmodel.StoreExpertItem;
import com.bratavik.lottery.core.widgets.button.DrawableCenterButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoreExpertListItemBindingImpl extends StoreExpertListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Only the spacer is looked up by id, at slot 7; slots 1 to 6 have no entry here.
        VIEWS_WITH_IDS.put(IdResources.store_avatar_space, 7);
    }

    /**
     * Bit 1 means the item changed and bit 2 means a full invalidate; the initial -1 has both set,
     * so the first pass binds everything.
     */
    private long dirtyFlags = -1;

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final DrawableCenterButton actionButton;

    public StoreExpertListItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Eight slots: the root at 0, the six bound views at 1 to 6 and the spacer at 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet;

        // Only this variable id is known; any other returns false, so the caller can tell the
        // value was not applied.
        if (StatusFlags.VALUE_ON == variableId) {
            this.setExpertItem((StoreExpertItem) value);
            variableSet = true;
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and resets under the lock, so a setExpertItem arriving mid-pass sets bit 1
            // again and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StoreExpertItem expertItem = this.expertItem;
        // Masks the two bits that mean the item must be reread. For example, after invalidateAll
        // the flags are 2, and 2 & 3 = 2, so the views are refreshed.
        long expertItemDirtyFlags = dirtyFlags & 3;
        String expertItemInfo;
        String expertItemAvatar;
        String expertItemDistanceText;
        String expertItemRecommendCountText;
        int actionButtonVisibility;
        View.OnClickListener expertItemChatClickListener;
        int nameTextVisibility;
        String expertItemName;
        int secondaryTextVisibility;
        View.OnClickListener expertItemHomePageClickListener;

        if (expertItemDirtyFlags != 0) {
            LifecycleValue<View.OnClickListener> chatClickListenerValue;
            boolean expertItemCanChat;
            LifecycleValue<View.OnClickListener> homePageClickListenerValue;

            if (expertItem != null) {
                expertItemRecommendCountText = expertItem.recommendCountText;
                chatClickListenerValue = expertItem.chatClickListener;
                expertItemCanChat = expertItem.canChat;
                expertItemInfo = expertItem.info;
                homePageClickListenerValue = expertItem.homePageClickListener;
                expertItemDistanceText = expertItem.distanceText;
                expertItemAvatar = expertItem.avatar;
                expertItemName = expertItem.name;
            }
            else {
                // A null item binds as empty: null texts, no listeners and canChat false. As a
                // result the action button, the name text and the secondary text all end up GONE.
                expertItemName = null;
                expertItemDistanceText = null;
                expertItemAvatar = null;
                homePageClickListenerValue = null;
                expertItemRecommendCountText = null;
                chatClickListenerValue = null;
                expertItemCanChat = false;
                expertItemInfo = null;
            }

            // record which branch each conditional expression takes
            if (expertItemDirtyFlags != 0) {
                dirtyFlags |= expertItemCanChat ? 128 : 64;
            }
            boolean expertItemRecommendCountTextIsEmpty = TextUtils.isEmpty(expertItemRecommendCountText);
            actionButtonVisibility = expertItemCanChat ? View.VISIBLE : View.GONE;
            boolean expertItemInfoIsEmpty = TextUtils.isEmpty(expertItemInfo);
            if ((dirtyFlags & 3) != 0) {
                // With flags 2, canChat false and an empty count text, dirtyFlags becomes 2 | 64 =
                // 66 above and 66 | 32 = 98 here; bit 2 stays set, so the update below still runs.
                dirtyFlags |= expertItemRecommendCountTextIsEmpty ? 32 : 16;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= expertItemInfoIsEmpty ? 8 : 4;
            }
            // Each listener is wrapped in a LifecycleValue. A missing wrapper or item gives a null
            // listener, and passing null to setOnClickListener removes any earlier handler.
            expertItemChatClickListener = chatClickListenerValue != null ? chatClickListenerValue.getValue() : null;
            expertItemHomePageClickListener = homePageClickListenerValue != null ? homePageClickListenerValue.getValue() : null;
            // The view named nameText shows the recommend count text: "" or null hides it, while
            // "12" shows it.
            nameTextVisibility = expertItemRecommendCountTextIsEmpty ? View.GONE : View.VISIBLE;
            secondaryTextVisibility = expertItemInfoIsEmpty ? View.GONE : View.VISIBLE;
        }
        else {
            expertItemHomePageClickListener = null;
            expertItemDistanceText = null;
            expertItemAvatar = null;
            secondaryTextVisibility = 0;
            expertItemName = null;
            nameTextVisibility = 0;
            expertItemRecommendCountText = null;
            actionButtonVisibility = 0;
            expertItemChatClickListener = null;
            expertItemInfo = null;
        }

        if ((dirtyFlags & 3) != 0) {
            // A click on the whole row goes to the home page listener, while the action button gets
            // the chat listener.
            this.rootLayout.setOnClickListener(expertItemHomePageClickListener);
            TextViewBindingAdapter.setText(this.nameText, expertItemRecommendCountText);
            this.nameText.setVisibility(nameTextVisibility);
            this.actionButton.setOnClickListener(expertItemChatClickListener);
            this.actionButton.setVisibility(actionButtonVisibility);
            // The default avatar drawable serves as both placeholder and error image. Since
            // avatarImage is a CircleImageView, loadImage also calls dontAnimate on the request.
            ImageBindingAdapters.loadImage(this.avatarImage, expertItemAvatar,
                ViewDataBinding.getDrawableFromResource(this.avatarImage, DrawableIds.core_ic_avatar_default),
                ViewDataBinding.getDrawableFromResource(this.avatarImage, DrawableIds.core_ic_avatar_default));
            TextViewBindingAdapter.setText(this.primaryText, expertItemDistanceText);
            TextViewBindingAdapter.setText(this.secondaryText, expertItemInfo);
            this.secondaryText.setVisibility(secondaryTextVisibility);
            TextViewBindingAdapter.setText(this.tertiaryText, expertItemName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so a pending bit 1 is dropped. Bit 2 alone still makes
            // the next pass rebind every view from the current item.
            dirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private StoreExpertListItemBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindingFields) {
        // Argument order follows the base constructor: avatar from slot 1, spacer from 7, primary
        // text from 5, secondary from 4 and tertiary from 3.
        super(bindingComponent, root, 0
            , (CircleImageView) bindingFields[1]
            , (Space) bindingFields[7]
            , (TextView) bindingFields[5]
            , (TextView) bindingFields[4]
            , (TextView) bindingFields[3]
        );
        this.rootLayout = (ConstraintLayout) bindingFields[0];
        this.rootLayout.setTag(null);
        // nameText and actionButton have no field in the base class, so this class keeps them
        // itself.
        this.nameText = (TextView) bindingFields[2];
        this.nameText.setTag(null);
        this.actionButton = (DrawableCenterButton) bindingFields[6];
        this.actionButton.setTag(null);
        this.avatarImage.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.tertiaryText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setExpertItem(@Nullable StoreExpertItem expertItem) {
        // The field is written before the flag, so the next executeBindings sees the new item.
        this.expertItem = expertItem;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Notifies property observers that VALUE_ON changed; requestRebind then schedules the pass
        // that consumes bit 1.
        notifyPropertyChanged(StatusFlags.VALUE_ON);
        super.requestRebind();
    }
}
