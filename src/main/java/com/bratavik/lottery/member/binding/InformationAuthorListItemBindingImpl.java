/*
 * Binds one author list row: the view model's authorImageUrl, authorName and intro SubjectValues
 * fill the avatar and two text views, and its openAuthorClick listener goes on the root layout.
 * Changes reach the views through mDirtyFlags. setViewModel sets bit 8, a registered SubjectValue
 * sets bit 1, 2 or 4 through onFieldChange, and invalidateAll sets 16. executeBindings snapshots
 * and clears the bits, registers the three observables again under local ids 0 to 2, and updates
 * only the views whose mask matches.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.profile.InformationAuthorViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class InformationAuthorListItemBindingImpl extends InformationAuthorListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    private final TextView nameView;

    @NonNull
    private final TextView introView;

    // Dirty bits: 0-2 observed values, 3 view model, 4 full rebind.
    private long mDirtyFlags = -1L;

    public InformationAuthorListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps four views: the root at index 0, the avatar at 1, the name at 2 and the intro at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private boolean onChangeViewModelImage(SubjectValue<String> observable, int fieldId) {
        // Bit 1 stands for the image URL; only BR.all counts, and returning true tells the base
        // class to schedule a rebind.
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelName(SubjectValue<String> observable, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // The view model is set under the BR.item id, and setViewModel announces BR.item as well;
        // any other id returns false.
        if (BR.item == variableId) {
            setViewModel((InformationAuthorViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 16 is part of every mask in executeBindings, so all four
            // views refresh.
            this.mDirtyFlags = 16L;
        }
        requestRebind();
    }

    private InformationAuthorListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 local field ids, 0 to 2, one for each registered SubjectValue.
        super(bindingComponent, root, 3
                , (CircleImageView) bindings[1]
        );
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.introView = (TextView) bindings[3];
        this.introView.setTag(null);
        setRootTag(root);
        // Called after every view field is assigned so the first pass can reach them all.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable InformationAuthorViewModel viewModel) {
        // Stored before the dirty bit and the rebind request so the pass reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Copied and cleared under the lock, so bits set by a change during the pass survive for
        // the next one.
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        InformationAuthorViewModel viewModel = this.viewModel;
        String itemAuthorImageUrlC = null;
        String itemAuthorNameC = null;
        String itemIntroC = null;
        View.OnClickListener itemOpenAuthorClickC = null;
        // 31 is bits 1 through 16; with none set, no view is touched.
        if ((flags & 31L) != 0) {

            // 25 = 16 | 8 | 1: a full rebind, a new view model or an image change. A null view
            // model passes null to updateRegistration, which drops slot 0's old observable and
            // leaves the URL null.
            if ((flags & 25L) != 0) {
                SubjectValue<String> itemAuthorImageUrl;
                if (viewModel != null) {
                    itemAuthorImageUrl = viewModel.authorImageUrl;
                } else {
                    itemAuthorImageUrl = null;
                }
                updateRegistration(0, itemAuthorImageUrl);
                if (itemAuthorImageUrl != null) {
                    itemAuthorImageUrlC = itemAuthorImageUrl.getValue();
                }
            }
            if ((flags & 26L) != 0) {
                SubjectValue<String> itemAuthorName;
                if (viewModel != null) {
                    itemAuthorName = viewModel.authorName;
                } else {
                    itemAuthorName = null;
                }
                updateRegistration(1, itemAuthorName);
                if (itemAuthorName != null) {
                    itemAuthorNameC = itemAuthorName.getValue();
                }
            }
            if ((flags & 28L) != 0) {
                SubjectValue<String> itemIntro;
                if (viewModel != null) {
                    itemIntro = viewModel.intro;
                } else {
                    itemIntro = null;
                }
                updateRegistration(2, itemIntro);
                if (itemIntro != null) {
                    itemIntroC = itemIntro.getValue();
                }
            }
            // 24 = 16 | 8: openAuthorClick is a LifecycleValue that is never registered, so the
            // listener is read again only when the model is replaced or everything is invalidated;
            // a null value clears the root's listener.
            if ((flags & 24L) != 0) {
                LifecycleValue<View.OnClickListener> itemOpenAuthorClick;
                if (viewModel != null) {
                    itemOpenAuthorClick = viewModel.openAuthorClick;
                } else {
                    itemOpenAuthorClick = null;
                }
                itemOpenAuthorClickC = itemOpenAuthorClick != null ? itemOpenAuthorClick.getValue() : null;
            }
        }
        if ((flags & 25L) != 0) {
            final CircleImageView mboundView1 = this.avatar;
            // The same core_icon_user_default drawable is passed as both of the last two
            // arguments.
            ImageBindingAdapters.loadImage(mboundView1, itemAuthorImageUrlC, getDrawableFromResource(mboundView1, MemberResources.Drawable2.core_icon_user_default), getDrawableFromResource(this.avatar, MemberResources.Drawable2.core_icon_user_default));
        }
        if ((flags & 24L) != 0) {
            this.rootLayout.setOnClickListener(itemOpenAuthorClickC);
        }
        if ((flags & 26L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, itemAuthorNameC);
        }
        if ((flags & 28L) != 0) {
            TextViewBindingAdapter.setText(this.introView, itemIntroC);
        }

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case id matches the slot passed to updateRegistration; unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelImage((SubjectValue<String>) object, fieldId);
            case 1:
                return onChangeViewModelName((SubjectValue<String>) object, fieldId);
            case 2:
                return onChangeViewModelContent((SubjectValue<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelContent(SubjectValue<String> observable, int fieldId) {
        if (fieldId == BR.all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }
}
