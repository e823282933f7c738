/*
 * Binds a MyRecommendUserViewModel to a list row that shows an avatar, a name, an info line and an
 * action button. setViewModel (reached directly or through setVariable) stores the model, sets
 * dirty bit 0x1 and schedules a rebind; invalidateAll sets bit 0x2. executeBindings takes and
 * clears the flags, reads the model once, takes the click listeners out of their LifecycleValue
 * holders, and writes all values to the views whenever either bit is set. A null model passes null
 * for every text, image and listener.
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
import com.bratavik.lottery.recommend.viewmodels.MyRecommendUserViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class StoreAvatarBindingImpl extends RecommendUserListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the space view is matched by id. Slots 0 to 4 are found through tags, which the
        // constructor clears after mapping.
        sViewsWithIds.put(RecommendResources.Id.store_avatar_space, 5);
    }

    // pending rebind flags: 0x1 view model changed, 0x2 full rebind
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final DrawableCenterButton actionButton;
    /**
     * The root and the action button are kept privately so that executeBindings can set their
     * click listeners.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    public StoreAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 through 5. Slot 5 is the space view and slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private StoreAvatarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the CircleImageView and slot 5 is the Space. Slots 3 and 2 are the two
        // TextViews, passed in the parent's parameter order.
        super(bindingComponent, root, 0, (CircleImageView) bindings[1], (Space) bindings[5], (TextView) bindings[3], (TextView) bindings[2]);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        actionButton = (DrawableCenterButton) bindings[4];
        // Each bound view's lookup tag is reset after mapping.
        actionButton.setTag(null);
        avatar.setTag(null);
        nameText.setTag(null);
        infoText.setTag(null);

        setRootTag(root);
        // Replaces the initial -1 with 0x2, so the first executeBindings fills every view even if
        // no model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is handled, and any other id returns false. A value of a different
        // type under that id throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((MyRecommendUserViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyRecommendUserViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // OR keeps any pending 0x2. If invalidateAll and setViewModel both happen before a
            // rebind, the flags are 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the binding first, then schedules the view update instead of
        // running it immediately.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A setViewModel that arrives during
            // this pass sets a new bit and schedules another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyRecommendUserViewModel viewModel = this.viewModel;
        // 0 is View.VISIBLE, which stays in effect when the name has text.
        int nameVisibility = 0;
        View.OnClickListener viewModelChatChatClick = null;
        String viewModelNameName;
        String viewModelAvatarName;
        String viewModelDescName;
        View.OnClickListener viewModelRouterRouterClick;

        // The mask 0x3 covers both the model bit and the full-rebind bit. For example, after
        // invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {
            LifecycleValue<View.OnClickListener> viewModelRouterClick;
            LifecycleValue<View.OnClickListener> viewModelChatClick;
            if (viewModel != null) {
                viewModelRouterClick = viewModel.routerClick;
                viewModelNameName = viewModel.name;
                viewModelChatClick = viewModel.chatClick;
                viewModelAvatarName = viewModel.avatar;
                viewModelDescName = viewModel.info;
            } else {
                viewModelDescName = null;
                viewModelRouterClick = null;
                viewModelNameName = null;
                viewModelChatClick = null;
                viewModelAvatarName = null;
            }

            // A missing holder gives a null listener. setOnClickListener(null) then leaves the
            // button with no listener.
            viewModelRouterRouterClick = viewModelRouterClick != null ? viewModelRouterClick.getValue() : null;
            // TextUtils.isEmpty is true for null and for an empty string, so a null model also
            // hides the name.
            boolean viewModelNameNavJavaLangStringEmpty = TextUtils.isEmpty(viewModelNameName);
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= viewModelNameNavJavaLangStringEmpty ? 0x8L : 0x4L;
            }
            if (viewModelChatClick != null) {
                viewModelChatChatClick = viewModelChatClick.getValue();
            }
            // hide the name when it is empty
            if (viewModelNameNavJavaLangStringEmpty) {
                nameVisibility = View.GONE;
            }
        } else {
            // Neither bit is set, so the view writes below are skipped and these nulls are never
            // used.
            viewModelDescName = null;
            viewModelRouterRouterClick = null;
            viewModelNameName = null;
            viewModelAvatarName = null;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // A tap on the whole row runs the chat listener, while the action button runs the
            // router listener.
            this.rootLayout.setOnClickListener(viewModelChatChatClick);
            this.actionButton.setOnClickListener(viewModelRouterRouterClick);
            // The default avatar drawable is looked up twice and passed as both drawable arguments
            // of the adapter.
            ImageBindingAdapters.loadImage(this.avatar, viewModelAvatarName,
                    ViewDataBinding.getDrawableFromResource(this.avatar, RecommendResources.drawable.core_ic_avatar_default),
                    ViewDataBinding.getDrawableFromResource(this.avatar, RecommendResources.drawable.core_ic_avatar_default));
            TextViewBindingAdapter.setText(this.nameText, viewModelNameName);
            // Visibility is applied after the text, so an empty name leaves nameText GONE until a
            // later model has a non-empty name.
            this.nameText.setVisibility(nameVisibility);
            // The info line is not hidden when empty; it only receives whatever text the model
            // holds.
            TextViewBindingAdapter.setText(this.infoText, viewModelDescName);
        }
    }
}
