/*
 * Binds a RecommendRankingViewModel to a ranking row of eight views: container, name, avatar,
 * time, price, detail, tag and action button. setItem stores the model, sets bit 0x200 and
 * requests a rebind. Each of nine SubjectValue observables gets slot n (0–8) through
 * updateRegistration, and a change reported for slot n sets dirty bit 1<<n. executeBindings takes
 * and clears the flags under the lock, then reads only the values whose masks match. A second pass
 * writes only the views tied to those values, so a single value change touches only its own views.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.viewmodels.RecommendRankingViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every mask in executeBindings joins 0x400 (invalidateAll) and 0x200 (new item) with one value
 * bit. For example, 0x601 = 0x400|0x200|0x1 reruns the name section on a full invalidate, on a new
 * item, or when the name value changes.
 */
public class RecommendItemBinding extends RecommendRankingListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final CircleImageView avatarView;
    @NonNull
    private final TextView timeView;
    @NonNull
    private final TextView priceView;
    @NonNull
    private final TextView detailView;
    @NonNull
    private final TextView tagView;
    /**
     * The listener, icon resource and visibility of this button come from three separate item
     * values, so each can change on its own.
     */
    @NonNull
    private final ImageButton actionButton;
    // bits 0x1-0x100: observed item values, 0x200: item itself, 0x400: invalidateAll
    private long mDirtyFlags = -1L;

    public RecommendItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0–7, one for each view captured in the constructor; no view is
        // looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RecommendItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 9 reserves observable slots 0–8, one for each SubjectValue registered in
        // executeBindings; a tenth registration index would fall outside this range.
        super(bindingComponent, root, 9
        );
        this.container = (LinearLayout) bindings[0];
        // Each captured view has its tag cleared once it has been mapped, so the view keeps no tag
        // from the layout.
        this.container.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.avatarView = (CircleImageView) bindings[2];
        this.avatarView.setTag(null);
        this.timeView = (TextView) bindings[3];
        this.timeView.setTag(null);
        this.priceView = (TextView) bindings[4];
        this.priceView.setTag(null);
        this.detailView = (TextView) bindings[5];
        this.detailView.setTag(null);
        this.tagView = (TextView) bindings[6];
        this.tagView.setTag(null);
        this.actionButton = (ImageButton) bindings[7];
        this.actionButton.setTag(null);
        setRootTag(root);
        // Sets the invalidate bit 0x400 and schedules the first executeBindings, so every view is
        // written once even while the item is still null.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.item is handled and other ids return false; a value of the wrong type fails at
        // the cast with a ClassCastException.
        if (BR.item == variableId) {
            setItem((RecommendRankingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1024 is 0x400. It replaces any pending bits rather than adding to them, which loses
            // nothing because every mask in executeBindings includes 0x400.
            mDirtyFlags = 1024;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n sets bit 1<<n. For example, slot 3 (the recommend count) sets 0x8, which passes
        // mask 0x608 and refreshes only timeView's text. Unknown slots return false, so no rebind
        // is requested.
        switch (localFieldId) {
            case 0:
                return onChangeItemName((SubjectValue<String>) object, fieldId);
            case 1:
                return onChangeItemDetail((SubjectValue<Spanned>) object, fieldId);
            case 2:
                return onChangeItemTimeVisible((SubjectValue<Boolean>) object, fieldId);
            case 3:
                return onChangeItemTime((SubjectValue<String>) object, fieldId);
            case 4:
                return onChangeItemActionIcon((SubjectValue<Integer>) object, fieldId);
            case 5:
                return onChangeItemActionVisible((SubjectValue<Boolean>) object, fieldId);
            case 6:
                return onChangeItemAvatar((SubjectValue<String>) object, fieldId);
            case 7:
                return onChangeItemPrice((SubjectValue<String>) object, fieldId);
            case 8:
                return onChangeItemTag((SubjectValue<Spanned>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemName(SubjectValue<String> ItemName, int fieldId) {
        // Only a whole-value change (BR._all) marks the name dirty and returns true; any other
        // fieldId returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDetail(SubjectValue<Spanned> ItemDetail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTimeVisible(SubjectValue<Boolean> ItemTimeVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTime(SubjectValue<String> ItemTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemActionIcon(SubjectValue<Integer> ItemActionIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemActionVisible(SubjectValue<Boolean> ItemActionVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAvatar(SubjectValue<String> ItemAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemPrice(SubjectValue<String> ItemPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemTag(SubjectValue<Spanned> ItemTag, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable RecommendRankingViewModel Item) {
        // The reference is written outside the lock, and only the dirty bit is set under it.
        // executeBindings reads the field once into a local so that all of its sections see the
        // same model.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        // Notifies listeners of the item property, then schedules executeBindings, which sees bit
        // 0x200 and refreshes every section.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags in one locked step means a change that arrives during
        // binding sets fresh bits and triggers another pass instead of being erased.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener ItemContainerClick = null;
        View.OnClickListener ItemActionClick = null;
        String itemName = null;
        int timeVisibility = 0;
        String itemTime = null;
        String itemAvatar = null;
        int itemActionIcon = 0;
        int actionVisibility = 0;
        String itemPrice = null;
        Spanned itemDetail = null;
        Spanned itemTag = null;
        RecommendRankingViewModel Item = item;

        if ((dirtyFlags & 0x601L) != 0) {
            SubjectValue<String> ItemName = null;
            if (Item != null) {
                ItemName = Item.getPosterName();
            }
            // Registering a null value (no item, or no name on it) drops the observable previously
            // held in slot 0, so an old item can no longer mark this row dirty.
            updateRegistration(0, ItemName);
            if (ItemName != null) {
                itemName = ItemName.getValue();
            }
        }
        if ((dirtyFlags & 0x602L) != 0) {
            SubjectValue<Spanned> ItemDetail = null;
            if (Item != null) {
                ItemDetail = Item.getRichTitle();
            }
            updateRegistration(1, ItemDetail);
            if (ItemDetail != null) {
                itemDetail = ItemDetail.getValue();
            }
        }
        // The click listeners have no observable slot and are read only on a new item or full
        // invalidate (0x600), so a later change inside either LifecycleValue shows up only after
        // the next setItem or invalidateAll.
        if ((dirtyFlags & 0x600L) != 0) {
            LifecycleValue<View.OnClickListener> ItemContainerClick1 = null;
            LifecycleValue<View.OnClickListener> ItemActionClick1 = null;
            if (Item != null) {
                ItemContainerClick1 = Item.getPosterClick();
                ItemActionClick1 = Item.getActionClick();
            }
            ItemContainerClick = ItemContainerClick1 != null ? ItemContainerClick1.getValue() : null;
            if (ItemActionClick1 != null) {
                ItemActionClick = ItemActionClick1.getValue();
            }
        }
        if ((dirtyFlags & 0x604L) != 0) {
            SubjectValue<Boolean> ItemTimeVisible = null;
            if (Item != null) {
                ItemTimeVisible = Item.hasRecommend();
            }
            updateRegistration(2, ItemTimeVisible);
            // safeUnbox turns a missing or null Boolean into false. With a null item, for
            // instance, timeVisible is false and timeView is set to GONE.
            boolean timeVisible = ViewDataBinding.safeUnbox(ItemTimeVisible != null ? ItemTimeVisible.getValue() : null);
            if ((dirtyFlags & 0x604L) != 0) {
                if (timeVisible) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            timeVisibility = timeVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x608L) != 0) {
            SubjectValue<String> ItemTime = null;
            if (Item != null) {
                ItemTime = Item.getRecommendCount();
            }
            updateRegistration(3, ItemTime);
            if (ItemTime != null) {
                itemTime = ItemTime.getValue();
            }
        }
        if ((dirtyFlags & 0x610L) != 0) {
            SubjectValue<Integer> ItemActionIcon = null;
            if (Item != null) {
                ItemActionIcon = Item.getFollowIcon();
            }
            updateRegistration(4, ItemActionIcon);
            // A missing icon value unboxes to 0, and that 0 is what reaches setSrcResource for the
            // action button.
            itemActionIcon = ViewDataBinding.safeUnbox(ItemActionIcon != null ? ItemActionIcon.getValue() : null);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            SubjectValue<Boolean> ItemActionVisible = null;
            if (Item != null) {
                ItemActionVisible = Item.isNotSelf();
            }
            updateRegistration(5, ItemActionVisible);
            // The action button is VISIBLE only when isNotSelf yields true; a null value unboxes
            // to false and hides it.
            boolean actionVisible = ViewDataBinding.safeUnbox(ItemActionVisible != null ? ItemActionVisible.getValue() : null);
            if ((dirtyFlags & 0x620L) != 0) {
                if (actionVisible) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            actionVisibility = actionVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x640L) != 0) {
            SubjectValue<String> ItemAvatar = null;
            if (Item != null) {
                ItemAvatar = Item.getPosterAvatar();
            }
            updateRegistration(6, ItemAvatar);
            if (ItemAvatar != null) {
                itemAvatar = ItemAvatar.getValue();
            }
        }
        if ((dirtyFlags & 0x680L) != 0) {
            SubjectValue<String> ItemPrice = null;
            if (Item != null) {
                // As the code reads, priceView shows the value of getRankingId.
                ItemPrice = Item.getRankingId();
            }
            updateRegistration(7, ItemPrice);
            if (ItemPrice != null) {
                itemPrice = ItemPrice.getValue();
            }
        }
        if ((dirtyFlags & 0x700L) != 0) {
            SubjectValue<Spanned> ItemTag = null;
            if (Item != null) {
                ItemTag = Item.getWordText();
            }
            updateRegistration(8, ItemTag);
            if (ItemTag != null) {
                itemTag = ItemTag.getValue();
            }
        }
        // Second pass: each view is written only when its section's mask matched. A tag change
        // (bit 0x100), for example, touches only tagView.
        if ((dirtyFlags & 0x600L) != 0) {
            this.container.setOnClickListener(ItemContainerClick);
            this.actionButton.setOnClickListener(ItemActionClick);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, itemName);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            // The same default user drawable is passed in both drawable arguments of loadImage,
            // and a null avatar URL still goes through this call.
            ImageBindingAdapters.loadImage(this.avatarView, itemAvatar, ViewDataBinding.getDrawableFromResource(this.avatarView, RecommendResources.Drawable2.recommend_ic_user_default), ViewDataBinding.getDrawableFromResource(this.avatarView, RecommendResources.Drawable2.recommend_ic_user_default));
        }
        if ((dirtyFlags & 0x608L) != 0) {
            TextViewBindingAdapter.setText(this.timeView, itemTime);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // timeView's visibility (bit 0x4) and its text (bit 0x8) are refreshed separately, so
            // changing one leaves the other as it is.
            this.timeView.setVisibility(timeVisibility);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            TextViewBindingAdapter.setText(this.priceView, itemPrice);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            TextViewBindingAdapter.setText(this.detailView, itemDetail);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            TextViewBindingAdapter.setText(this.tagView, itemTag);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            ImageBindingAdapters.setSrcResource(this.actionButton, itemActionIcon);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            this.actionButton.setVisibility(actionVisibility);
        }
    }

}
