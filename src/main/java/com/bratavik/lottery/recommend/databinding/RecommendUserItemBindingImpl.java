/*
 * Binds one follow-expert row to a FollowExpertViewModel. setItem stores the model and requests a
 * rebind, and executeBindings copies the model's values into an avatar, a name, a subtitle, and a
 * follow button whose background and text also come from the model. The five SubjectValue fields
 * shown by the row are watched: executeBindings registers each in local slot 0 to 4, and a later
 * change reaches onFieldChange, which sets that slot's dirty bit so the next pass reruns only the
 * blocks whose masks include it. Bit 0x20 marks a new item and bit 0x40 a full invalidation, and
 * the two click listeners are read only when one of those bits is set.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.bratavik.lottery.recommend.BR;

/**
 * The item field assigned here is inherited from FollowExpertItemBinding. The views are private,
 * so other code changes the row only through setItem or setVariable.
 */
public class RecommendUserItemBindingImpl extends FollowExpertItemBinding  {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are mapped by id, so mapBindings finds the five bound views through their
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout container;
    @android.support.annotation.NonNull
    private final de.hdodenhof.circleimageview.CircleImageView avatar;
    @android.support.annotation.NonNull
    private final android.widget.TextView nameText;
    @android.support.annotation.NonNull
    private final android.widget.TextView subtitleText;
    @android.support.annotation.NonNull
    private final android.widget.Button followButton;

    public RecommendUserItemBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The five slots are index 0 for the root LinearLayout and indices 1 to 4 for the avatar,
        // name, subtitle and follow button, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RecommendUserItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed here reserves observed-field slots 0 to 4, which are the ids
        // executeBindings passes to updateRegistration and the ids onFieldChange switches on.
        super(bindingComponent, root, 5
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        // Each view's lookup tag is cleared once its reference is captured.
        this.container.setTag(null);
        this.avatar = (de.hdodenhof.circleimageview.CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.followButton = (android.widget.Button) bindings[4];
        this.followButton.setTag(null);
        // invalidateAll() runs last so that every view field is assigned before the first full rebind is
        // flagged.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * requestRebind defers the work to a later executeBindings pass, so several invalidations made
     * before that pass runs are handled by one rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Every mask in executeBindings() includes 0x40, so this one bit
                // alone makes every block run.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
        }

    @Override
    public boolean hasPendingBindings() {
        // Returns true after any setItem, invalidateAll or observed change, until executeBindings
        // copies and clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Only BR.item is recognised; for any other id the method stores nothing and returns
        // false.
        boolean variableSet = true;
            if (BR.item == variableId) {
                // The cast throws ClassCastException if variable is not a FollowExpertViewModel,
                // while null passes through and clears the item.
                setItem((com.bratavik.lottery.recommend.viewmodels.FollowExpertViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setItem(@android.support.annotation.Nullable com.bratavik.lottery.recommend.viewmodels.FollowExpertViewModel Item) {
        // A null Item is allowed. executeBindings then reads every model value as null: it clears
        // the texts, background and both click listeners and passes a null URL to loadImage.
        this.item = Item;
        synchronized(this) {
            // Bit 0x20 marks every item-derived value stale, because each mask in executeBindings() includes it.
            mDirtyFlags |= 0x20L;
        }
        // notifyPropertyChanged tells observers of this binding that item changed, and
        // super.requestRebind then schedules executeBindings to read the new model.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case number must equal the first argument of the matching updateRegistration(n, ...) call in executeBindings();
        // any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelIcon((com.bratavik.android.ui.countdown.binding.SubjectValue<android.graphics.drawable.Drawable>) object, fieldId);
            case 1 :
                return onChangeModelSubtitle((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelAvatarUrl((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelTitle((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelButtonText((com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification sets the bit. A notification for any other field id returns
     * false, so no rebind follows.
     */
    private boolean onChangeModelIcon(com.bratavik.android.ui.countdown.binding.SubjectValue<android.graphics.drawable.Drawable> ModelIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same rule as the icon handler but for bit 0x2, which reruns only the subtitle
     * blocks, mask 0x62.
     */
    private boolean onChangeModelSubtitle(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> ModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reruns the avatar blocks, mask 0x64, and so reloads the image.
     */
    private boolean onChangeModelAvatarUrl(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> ModelAvatarUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the name blocks, mask 0x68.
     */
    private boolean onChangeModelTitle(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> ModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the button text blocks, mask 0x70.
     */
    private boolean onChangeModelButtonText(com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> ModelButtonText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a change that arrives during this pass
        // sets fresh bits and triggers another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener modelPosterClickModelPosterClickOnClickAndroidViewViewOnClickListener = null;
        java.lang.String modelAvatarUrl = null;
        // The item is read once into a local, so every block in this pass sees the same model even
        // if setItem replaces it meanwhile.
        com.bratavik.lottery.recommend.viewmodels.FollowExpertViewModel item = this.item;
        com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> modelSubtitle = null;
        android.graphics.drawable.Drawable modelIcon = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> modelTitle = null;
        android.view.View.OnClickListener modelConcernClickModelConcernClickOnClickAndroidViewViewOnClickListener = null;
        java.lang.String modelButtonText = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<android.graphics.drawable.Drawable> modelIcon1 = null;
        com.bratavik.android.ui.countdown.binding.LifecycleValue<android.view.View.OnClickListener> modelPosterClick = null;
        com.bratavik.android.ui.countdown.binding.LifecycleValue<android.view.View.OnClickListener> modelConcernClick = null;
        java.lang.String modelTitle1 = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> modelButtonText1 = null;
        java.lang.String modelSubtitle1 = null;
        com.bratavik.android.ui.countdown.binding.SubjectValue<java.lang.String> modelAvatar = null;

        // 0x7f is the union of all seven bits from 0x1 to 0x40, so this test passes whenever
        // anything is dirty. For example, a subtitle change leaves 0x2, which passes here, fails
        // 0x60 and matches only the 0x62 blocks.
        if ((dirtyFlags & 0x7fL) != 0) {
            // The click listeners come from LifecycleValue fields that are never registered, so
            // they are re-read only on a new item (0x20) or a full invalidation (0x40), not when
            // their own values change.
            if ((dirtyFlags & 0x60L) != 0) {
                if (item != null) {
                    modelPosterClick = item.posterClick;
                    modelConcernClick = item.concernClick;
                }
                modelPosterClickModelPosterClickOnClickAndroidViewViewOnClickListener = (modelPosterClick != null) ? modelPosterClick.getValue() : null;
                modelConcernClickModelConcernClickOnClickAndroidViewViewOnClickListener = (modelConcernClick != null) ? modelConcernClick.getValue() : null;
            }
            if ((dirtyFlags & 0x61L) != 0) {
                // Each block reads its field from the current item and points slot n at it, so
                // replacing the model moves observation from the old SubjectValue to the new one.
                // With a null item, the slot is registered to null and stops observing.
                modelIcon1 = (item != null) ? item.borderDrawable : null;
                updateRegistration(0, modelIcon1);
                modelIcon = (modelIcon1 != null) ? modelIcon1.getValue() : null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                modelSubtitle = (item != null) ? item.masterLevel : null;
                updateRegistration(1, modelSubtitle);
                modelSubtitle1 = (modelSubtitle != null) ? modelSubtitle.getValue() : null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                modelAvatar = (item != null) ? item.posterAvatar : null;
                updateRegistration(2, modelAvatar);
                modelAvatarUrl = (modelAvatar != null) ? modelAvatar.getValue() : null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                modelTitle = (item != null) ? item.posterName : null;
                updateRegistration(3, modelTitle);
                modelTitle1 = (modelTitle != null) ? modelTitle.getValue() : null;
            }
            if ((dirtyFlags & 0x70L) != 0) {
                modelButtonText1 = (item != null) ? item.concernText : null;
                updateRegistration(4, modelButtonText1);
                modelButtonText = (modelButtonText1 != null) ? modelButtonText1.getValue() : null;
            }
        }
        // The setter blocks reuse the masks of the read blocks above, so a view is touched only
        // when the local it reads was computed in this pass; otherwise that local would still hold
        // its null default.
        if ((dirtyFlags & 0x60L) != 0) {
            this.container.setOnClickListener(modelPosterClickModelPosterClickOnClickAndroidViewViewOnClickListener);
            this.followButton.setOnClickListener(modelConcernClickModelConcernClickOnClickAndroidViewViewOnClickListener);
        }
        // Runs for bits 0x4, 0x20 or 0x40; a name-only change, bit 0x8, skips this block and does
        // not reload the image.
        if ((dirtyFlags & 0x64L) != 0) {
            // default user icon serves as both placeholder and error image
            com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters.loadImage(this.avatar, modelAvatarUrl,
                    getDrawableFromResource(this.avatar, com.bratavik.lottery.recommend.RecommendResources.drawable.recommend_ic_user_default),
                    getDrawableFromResource(this.avatar, com.bratavik.lottery.recommend.RecommendResources.drawable.recommend_ic_user_default));
        }
        if ((dirtyFlags & 0x68L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, modelTitle1);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, modelSubtitle1);
        }
        // The button's background comes from the model's borderDrawable, while its text is set
        // separately by the 0x70 block, so the two update independently.
        if ((dirtyFlags & 0x61L) != 0) {
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.followButton, modelIcon);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.followButton, modelButtonText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
