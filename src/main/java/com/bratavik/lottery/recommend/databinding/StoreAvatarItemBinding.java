/*
 * Binds a BlockChatViewModel to a row with an avatar, two text views, a Space and a
 * DrawableCenterButton. Clicking the container triggers the model's chatClick listener and the
 * button its blockClick listener. setItem and invalidateAll only set dirty bits (0x1 and 0x2) and
 * request a rebind. executeBindings reads the model's plain fields once per pass and rewrites
 * every view whenever either bit is set. No observables are registered, so a change to the model's
 * fields shows only after the next setItem or invalidateAll.
 */
package com.bratavik.lottery.recommend.databinding;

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
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.core.widgets.button.DrawableCenterButton;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.viewmodels.BlockChatViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoreAvatarItemBinding extends RecommendFollowerListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The Space found this way is the one mapped view whose tag the constructor does not
        // clear.
        sViewsWithIds.put(RecommendResources.Id.store_avatar_space, 5);
    }

    @NonNull
    private final ConstraintLayout container;
    @NonNull
    private final DrawableCenterButton actionButton;
    /**
     * Bit 0x1 marks a new item and 0x2 a full invalidate; -1 keeps hasPendingBindings true until
     * the first pass.
     */
    private long mDirtyFlags = -1L;

    public StoreAvatarItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0–5: the root at 0, the four tagged children at 1–4, and the Space at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private StoreAvatarItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0 reserves no observable slots, which is why onFieldChange never has
        // anything to handle.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[1]
            , (Space) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.actionButton = (DrawableCenterButton) bindings[4];
        this.actionButton.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((BlockChatViewModel) variable);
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
            // Replaces any pending bits with 0x2; mask 0x3 still matches it, so all views are
            // refreshed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setItem(@Nullable BlockChatViewModel viewModel) {
        this.item = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BlockChatViewModel viewModel = item;
        View.OnClickListener viewModelBlockClickValue = null;
        String viewModelInfo = null;
        int stateViewStateVisibility = 0;
        View.OnClickListener viewModelChatClickValue = null;
        String storeViewModelAvatar = null;
        String storeViewModelName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model every local stays null: both click listeners are cleared, a
                // null URL goes to loadImage, and the info text counts as empty and is hidden.
                if (viewModel != null) {
                    LifecycleValue<View.OnClickListener> viewModelBlockClick = null;
                    String viewModelInfo1 = null;
                    LifecycleValue<View.OnClickListener> viewModelChatClick = null;
                    String storeViewModelAvatar1 = null;
                    String storeViewModelName1 = null;

                    viewModelBlockClick = viewModel.blockClick;
                    viewModelInfo1 = viewModel.info;
                    viewModelChatClick = viewModel.chatClick;
                    storeViewModelAvatar1 = viewModel.avatar;
                    storeViewModelName1 = viewModel.name;

                    // Each LifecycleValue is unwrapped once per pass, so a listener that changes
                    // inside it is not picked up until the next rebind.
                    viewModelBlockClickValue = viewModelBlockClick != null ? viewModelBlockClick.getValue() : null;
                    viewModelInfo = viewModelInfo1;
                    viewModelChatClickValue = viewModelChatClick != null ? viewModelChatClick.getValue() : null;
                    storeViewModelAvatar = storeViewModelAvatar1;
                    storeViewModelName = storeViewModelName1;
                }


                // TextUtils.isEmpty treats both null and "" as empty; for example, info "" gives
                // GONE.
                boolean hasInfo = !TextUtils.isEmpty(viewModelInfo);
            if((dirtyFlags & 0x3L) != 0) {
                if(hasInfo) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // info text is hidden when empty
                stateViewStateVisibility = hasInfo ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The row as a whole triggers chat and the button triggers block; a null listener
            // removes any listener set earlier.
            this.container.setOnClickListener(viewModelChatClickValue);
            this.actionButton.setOnClickListener(viewModelBlockClickValue);
            // The same core default avatar drawable is passed in both drawable arguments of
            // loadImage.
            ImageBindingAdapters.loadImage(this.avatarImage, storeViewModelAvatar, ViewDataBinding.getDrawableFromResource(this.avatarImage, RecommendResources.Drawable2.core_ic_avatar_default), ViewDataBinding.getDrawableFromResource(this.avatarImage, RecommendResources.Drawable2.core_ic_avatar_default));
            // As the code reads, nameText shows the model's info and timeText shows its name.
            TextViewBindingAdapter.setText(this.nameText, viewModelInfo);
            this.nameText.setVisibility(stateViewStateVisibility);
            TextViewBindingAdapter.setText(this.timeText, storeViewModelName);
        }
    }

}
